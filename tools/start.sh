#!/usr/bin/env bash
# Starts the backend stand-in, then the app under Robolectric from its launcher activity (StartApp),
# printing what each screen shows and saving a PNG of it under target/screens/.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -ntp -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -cp "target/classes:$(cat target/classpath.txt)" backend.Backend stubs/backend/settings.json &
BACKEND=$!
trap 'kill $BACKEND' EXIT
mvn -B -ntp surefire:test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false | grep -v '^\[INFO\]'
