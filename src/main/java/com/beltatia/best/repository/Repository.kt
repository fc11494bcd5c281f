/*
 * Routes skin reads and writes to the DAO of database, which must be assigned before the first
 * call or the lateinit access throws.
 */
package com.beltatia.best.repository

import com.beltatia.best.model.Skin

object Repository {
    lateinit var database: Db

    private val skinDao by lazy {
        database.skinDao()
    }

    suspend fun getSkins(): List<Skin> {
        return skinDao.getSkins()
    }

    suspend fun updateSkin(skin: Skin) {
        skinDao.updateSkin(skin)
    }

    suspend fun setSkins(skins: List<Skin>) {
        skinDao.insertSkin(skins)
    }
}
