/*
 * A fragment screen that loads the license agreement when it is created and lets the user revoke
 * acceptance through a confirmation dialog. onCreate starts a coroutine in scope that waits,
 * fetches the agreement from LicenseLocalSource under withLoading, and publishes the result to the
 * two LiveData fields exposed through LicenseState. The dialog's positive button clears the
 * accepted license and then finishes the hosting activity. Its negative button only dismisses the
 * dialog.
 */
package io.leaf.license.ui

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.sowa.track.R
import io.leaf.binding.LicenseBinding
import io.leaf.core.errors.ui.BaseFragment
import io.leaf.license.remote.LicenseLocalSource
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

class LicenseViewModel : BaseFragment<LicenseBinding>(), LicenseState {

  override val layoutId = R.layout.license
  override val licenseVersion = MutableLiveData<String>()
  override val isLicenseAccepted = MutableLiveData(false)

  // Resolved lazily from the root dependency scope
  private val repository by lazy(LazyThreadSafetyMode.NONE) {
    GlobalContext.get().get<LicenseLocalSource>()
  }

  override fun onCreate(state: Bundle?) {
    super.onCreate(state)
    setupLicenseAgreement()
  }

  override fun onLicenseAgreementRevokeClicked() {
    val dialog = AlertDialog.Builder(requireContext()).create()
    dialog.apply {
      setTitle(R.string.settings_revoke_title)
      setMessage(requireContext().getString(R.string.settings_revoke_message))
      setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.settings_revoke_cancel), DismissListener)
      setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.settings_revoke_sure), RevokeClickListener())
      setCanceledOnTouchOutside(false)
      show()
      // getButton returns the buttons only after show() has built the dialog, so the text colors
      // must be set after that call.
      getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
      getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.thunderbird))
    }
  }

  private fun setupLicenseAgreement() {
    scope.launch {
      delay(250)
      val licenseAgreement = withLoading { repository.getLicenseAgreement() }
      // postValue lets these updates come from any thread, and the observers receive them on the
      // main thread.
      licenseVersion.postValue(licenseAgreement.agreement)
      isLicenseAccepted.postValue(true)
    }
  }

  private object DismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
  }

  private inner class RevokeClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
      scope.launch {
        withLoading { repository.clearAcceptedLicense() }
        // activity is null once the fragment is detached, and in that case finish is skipped.
        activity?.finish()
      }
    }
  }
}
