// Stand-in for the maker's utility library (live.cupcake.android, not published): the base of the
// app's screens. It inflates the screen's data-binding layout, hands the screen to the layout as its
// view model, and gives coroutine scopes whose failures reach onError. Added to a container it is a
// plain screen; shown by a dialog destination it is a bottom sheet.
package live.cupcake.android.structure

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/** Shows and hides the host's loading indicator. */
interface LoadingView {
    fun showLoading()
    fun hideLoading()
}

object AppDispatchers {
    val main: CoroutineContext = Dispatchers.Main
    val io: CoroutineContext = Dispatchers.IO
    val background: CoroutineContext = Dispatchers.Default
}

abstract class BindingFragment<V : ViewDataBinding> : BottomSheetDialogFragment() {

    abstract val layoutId: Int

    val dispatchers = AppDispatchers

    private var binding: V? = null

    val viewBinding: V
        get() = binding ?: throw IllegalStateException("The view of ${javaClass.simpleName} is not created")

    private val errors = CoroutineExceptionHandler { context, throwable -> onError(context, throwable) }

    /** Lives until the fragment is destroyed. */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main + errors)

    /** Lives until the fragment's view is destroyed; work started before the view waits for it. */
    lateinit var viewScope: CoroutineScope
        private set

    /** The shortest time the loading indicator stays up, in ms. */
    open fun minLoadingTime(): Int = 0

    open fun onError(context: CoroutineContext, throwable: Throwable) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        viewScope = CoroutineScope(SupervisorJob() + Dispatchers.Main + errors)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val created = DataBindingUtil.inflate<V>(inflater, layoutId, container, false)
        created.lifecycleOwner = this
        // 1 is the id every layout gives its view model
        created.setVariable(1, this)
        binding = created
        return created.root
    }

    override fun onDestroyView() {
        viewScope.cancel()
        viewScope = CoroutineScope(SupervisorJob() + Dispatchers.Main + errors)
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    fun navigate(directions: NavDirections) {
        findNavController().navigate(directions)
    }

    /** Runs [block] with the host's loading indicator up for at least [minLoadingTime] ms. */
    suspend fun <T> withLoading(block: suspend () -> T): T {
        val host = activity as? LoadingView
        val start = SystemClock.elapsedRealtime()
        withContext(Dispatchers.Main) { host?.showLoading() }
        try {
            return block()
        } finally {
            val rest = minLoadingTime() - (SystemClock.elapsedRealtime() - start)
            if (rest > 0) delay(rest)
            withContext(Dispatchers.Main) { host?.hideLoading() }
        }
    }
}
