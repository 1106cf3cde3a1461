// Page side of the xzBridge: the page calls the app through window.xzBridgeNative; the app answers and calls in through window.xzBridge.
(function () {
  var callbacks = {}, handlers = {}, seq = 0;
  function parse(s) { try { return JSON.parse(s); } catch (e) { return s; } }
  function text(v) { return typeof v === 'string' ? v : JSON.stringify(v === undefined ? null : v); }
  window.xzBridge = {
    callHandler: function (name, data, callback) {
      var id = 'page_cb_' + (++seq);
      if (callback) callbacks[id] = callback;
      window.xzBridgeNative.send(name, text(data), id);
    },
    registerHandler: function (name, handler) { handlers[name] = handler; },
    _handleResponseFromApp: function (id, data) {
      var callback = callbacks[id];
      delete callbacks[id];
      if (callback) callback(parse(data));
    },
    _handleMessageFromApp: function (name, data, id) {
      var handler = handlers[name];
      var respond = function (result) { window.xzBridgeNative.response(id, text(result)); };
      if (handler) handler(parse(data), respond); else respond(null);
    }
  };
})();
