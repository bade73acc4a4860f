/*
 * Implements LicenseRemoteSource by forwarding form parameters to LicenseApi and clearing the
 * local DataBase; only the agreement fetch returns data, mapped through LicenseMapper.
 */
package io.leaf.license.gateway

import io.leaf.infrastructure.db.DataBase
import io.leaf.license.model.LicenseAgreement
import io.leaf.license.remote.LicenseRemoteSource
import io.leaf.license.gateway.api.LicenseApi

class LicenseBoundGateway(
  private val api: LicenseApi,
  private val dataBase: DataBase,
  private val converter: LicenseMapper
) : LicenseRemoteSource {

  override suspend fun sendAcceptance(data: Map<String, String>) {
    // The ErrorResponse body is dropped, so callers see failure only as an exception.
    api.deleteAll(data)
  }

  override suspend fun clearRemoteLicense() {
    dataBase.clearAllTables()
  }

  override suspend fun getLicenseAgreement(data: Map<String, String>): LicenseAgreement =
    converter.toLicenseAgreement(api.fetchAgreement(data))
}
