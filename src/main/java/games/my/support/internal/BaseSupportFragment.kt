package games.my.support.internal

import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

/**
 * A support screen's fragment: while its view is shown, back goes to [handleBack] first; when that
 * returns false the activity handles back.
 */
open class BaseSupportFragment : Fragment() {
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!handleBack()) {
                remove()
                (activity as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(backCallback)
    }

    override fun onDestroyView() {
        backCallback.remove()
        super.onDestroyView()
    }

    open fun handleBack(): Boolean = false
}
