/*
 * Stores a User in a DataStore and reads it back, counting a record with an empty checksum or
 * empty identifier as absent. saveUser copies just those two fields onto the current record.
 */
package io.leaf.user.data.serializer

import androidx.datastore.core.DataStore

import io.leaf.core.user.domain.model.User
import io.leaf.user.domain.repository.UserRepository

import kotlinx.coroutines.flow.first

internal class UserLocalGateway(private val dataStore: DataStore<User>) : UserRepository {

    override suspend fun saveUser(user: User) {
        dataStore.updateData {
            it.toBuilder().apply {
                setIdentifierForVendor(user.identifierForVendor)
                setChecksum(user.checksum)
            }.build()
        }
    }

    override suspend fun loadUser(): User? {
        val user: User = dataStore.data.first()
        // If either field is empty, callers get null and treat the user as missing.
        val valid = user.checksum.isNotEmpty() && user.identifierForVendor.isNotEmpty()
        return if (valid) user else null
    }
}
