/*
 * Holds one process-wide greenDAO session for the "gdjx-db" database, opened writable when the
 * first getInstance call builds the holder.
 */
package com.tallerix.gdjx.reps

import android.app.Application
import com.tallerix.gdjx.db.DaoMaster
import com.tallerix.gdjx.db.DaoSession
import com.orhanobut.logger.Logger

/**
 * 数据库操作类
 */
class GreenDaoUtil private constructor(application: Application) {
    companion object {
        @Volatile
        private var instance: GreenDaoUtil? = null

        fun getInstance(application: Application): GreenDaoUtil {
            // Double-checked locking: the inner null check stops two racing first calls from
            // opening the database twice, and the application passed on any later call is ignored.
            if (instance == null) {
                synchronized(GreenDaoUtil::class.java) {
                    if (instance == null) instance = GreenDaoUtil(application)
                }
            }
            return instance!!
        }
    }

    lateinit var daoSession: DaoSession

    init {

        val devOpenHelper = DaoMaster.DevOpenHelper(application, "gdjx-db")
        val daoMaster = DaoMaster(devOpenHelper.writableDb)
        daoSession = daoMaster.newSession()

    }

    fun test() {
        Logger.d(daoSession.userBeanDao.loadAll())

    }

}
