package io.leaf.user.data.source

import io.leaf.core.info.source.InfoProvider
import io.leaf.core.session.repository.SessionRepository

/** The signed-in user's id and the system information text for support. */
class UserIdSource(private val sessionRepository: SessionRepository, private val infoProvider: InfoProvider) {

    fun getUserId(): String = sessionRepository.session.userId

    suspend fun getInfo(): String = infoProvider.getInfo()
}
