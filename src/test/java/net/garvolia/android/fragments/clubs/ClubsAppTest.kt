package net.garvolia.android.fragments.clubs

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import net.garvolia.android.AppTest
import net.garvolia.android.R
import net.garvolia.android.fragments.clubs.identitiesFragment.VenuesAdapter
import java.net.HttpURLConnection
import java.net.URL

/** The Clubs tab driven as the member drives it, after logging in on the login form. */
abstract class ClubsAppTest : AppTest() {

    lateinit var main: FragmentActivity

    /** The fragment on top of the Clubs tab. */
    fun top(): Fragment = main.supportFragmentManager.findFragmentById(R.id.activity_main_container)!!

    fun <T : View> view(id: Int, parent: View = top().requireView()): T = parent.findViewById(id)

    fun tap(id: Int, parent: View = top().requireView()) = view<View>(id, parent).performClick()

    /** The view of the dialog or sheet shown under [tag]. */
    fun sheet(tag: String): View = (main.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()

    /** Item [i] of [list], once the list has it. */
    fun item(list: RecyclerView, i: Int): View {
        waitUntil { (list.adapter?.itemCount ?: 0) > i }
        list.scrollToPosition(i)
        waitUntil { list.findViewHolderForAdapterPosition(i) != null }
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    fun clubList(): RecyclerView = main.findViewById(R.id.listView)

    fun shows(text: String) = screen(main).any { text in it }

    /** Logs in and opens the club called [name] from the club list. */
    fun openClub(name: String) {
        if (!::main.isInitialized) main = login() as FragmentActivity
        waitUntil { (clubList().adapter?.itemCount ?: 0) > 0 }
        item(clubList(), (clubList().adapter as VenuesAdapter).currentList.indexOfFirst { it.identity.name == name }).performClick()
        waitUntil { top().view?.findViewById<View>(R.id.clubTitleView) != null }
    }

    /** Calls the backend as the member does from another device, in a session of its own. */
    fun asMember(method: String, path: String, body: String? = null): JsonObject {
        val token = call("POST", "login", """{"email":"$EMAIL","password":"$PASSWORD"}""", null)["token"].asString
        return call(method, path, body, token)
    }

    fun call(method: String, path: String, body: String?, token: String?): JsonObject {
        val c = URL(backend.url() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        body?.let { c.doOutput = true; c.outputStream.use { out -> out.write(it.toByteArray()) } }
        val json = (if (c.responseCode < 400) c.inputStream else c.errorStream).reader().use { it.readText() }
        return JsonParser.parseString(json).let { if (it.isJsonObject) it.asJsonObject else JsonObject().apply { add("list", it) } }
    }
}
