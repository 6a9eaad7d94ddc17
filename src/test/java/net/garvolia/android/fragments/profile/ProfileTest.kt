package net.garvolia.android.fragments.profile

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.garvolia.android.AppTest
import net.garvolia.android.R
import net.garvolia.android.fragments.ReusableDialogFragment
import net.garvolia.android.fragments.profile.profileFragment.ProfileFragment
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog

/** Drives the profile screens as their user does: logged in, the toolbar avatar, then taps and typing. */
abstract class ProfileTest : AppTest() {

    lateinit var main: FragmentActivity

    /** Logs in, taps the avatar of the tab's toolbar and waits until GET self has filled the profile. */
    fun openProfile(email: String = EMAIL, password: String = PASSWORD): ProfileFragment {
        main = login(email, password) as FragmentActivity
        tap(main.supportFragmentManager.fragments.mapNotNull { it.view?.findViewById<View>(R.id.nyx_toolbar_image) }.first { it.isShown })
        return profileLoaded()
    }

    /** The profile sheet of the current MainActivity, once its profile has loaded. */
    fun profileLoaded(): ProfileFragment {
        val profile = shown<ProfileFragment>()
        waitUntil { profile.viewModel.profile.value != null && !profile.viewModel.isInitialFetch.value!! }
        settle(300)
        return profile
    }

    fun fragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.filter { it.isAdded }.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The shown fragment of type [T], wherever it was added. */
    inline fun <reified T : Fragment> shown(): T {
        var found: T? = null
        waitUntil { found = fragments(main.supportFragmentManager).filterIsInstance<T>().firstOrNull { it.view != null }; found != null }
        return found!!
    }

    /** A tap as the user makes it: only on a shown, enabled view. */
    fun tap(view: View) {
        assertTrue("${view.javaClass.simpleName} is shown", view.isShown)
        assertTrue("${view.javaClass.simpleName} is enabled", view.isEnabled)
        view.performClick()
        settle(100)
    }

    fun tap(fragment: Fragment, id: Int) = tap(fragment.requireView().findViewById(id))

    /** Types [text] into the field under [fragment]'s view [id] (the view itself or the EditText in it). */
    fun type(fragment: Fragment, id: Int, text: String) {
        val view = fragment.requireView().findViewById<View>(id)
        (view as? EditText ?: edits(view).first()).setText(text)
        settle(100)
    }

    fun edits(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { edits(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Pulls [layout] down to refresh, as far as its listener is concerned. */
    fun pull(layout: SwipeRefreshLayout) {
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** Picks the action titled [title] on the action sheet that is open. */
    fun chooseAction(title: String) {
        val list = shown<ReusableDialogFragment>().requireView().findViewById<RecyclerView>(R.id.listView)
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        val row = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { title in texts(it) }
        tap(row)
    }

    /** The texts of the dialogs that are open (info dialogs, verification dialog, sheets). */
    fun dialogTexts(): List<String> = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { texts(it.window!!.decorView) }

    fun waitForDialog(text: String) = waitUntil { text in dialogTexts() }

    /** Taps the view [id] of the open info dialog (NyxInfoDialog): a button, or the dialog itself to close it. */
    fun tapDialog(id: Int = R.id.nyx_dialog_layout) =
        tap(ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(id) != null }.findViewById(id))
}
