// Stand-in for the maker's utility library (live.cupcake.android, not published): small helpers the
// app calls (clipboard, Glide, network state, random strings, view visibility, fragment-scoped values).
package live.cupcake.android.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import java.security.SecureRandom
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

object ClipboardUtils {
    /** Puts [text] on the clipboard under [label] and shows [message]. */
    @JvmStatic
    fun copyToClipboard(context: Context, label: String, message: String, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

object GlideUtils {
    /** Null when the view belongs to an activity that is already finishing or destroyed. */
    fun getRequestManager(view: View): RequestManager? {
        val activity = view.context as? Activity
        if (activity != null && (activity.isFinishing || activity.isDestroyed)) return null
        return Glide.with(view)
    }
}

class NetworkChecker(private val context: Context) {
    @Suppress("DEPRECATION")
    fun isConnected(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}

class StringGenerator {
    private val random = SecureRandom()

    /** A new random 32-character hex string on every call. */
    fun generate(): String = (1..16).joinToString("") { "%02x".format(random.nextInt(256)) }
}

interface SupportInfoProvider {
    fun collectSupportInfo(): String
}

/** A value that lives as long as the fragment's view and is dropped when the view is destroyed. */
fun <T : Any> Fragment.autoCleared(): ReadWriteProperty<Fragment, T> = object : ReadWriteProperty<Fragment, T> {
    private var value: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        value ?: throw IllegalStateException("${property.name} is used outside the view's lifetime")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        thisRef.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                clear()
            }
        })
        this.value = value
    }

    private fun clear() {
        value = null
    }
}
