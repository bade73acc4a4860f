/*
 * Drives the tracking-profiles screen end to end under Robolectric through a fresh AppTestHost per
 * test, which starts the app, pays the licence, clicks views and sets backend replies. Each test
 * is a sequence of clicks followed by checks on two things: the rows laid out in the list, and the
 * rows stored through the TrackingProfileDao taken from the global Koin context. Small helpers
 * open the add dialog, read row texts by view id and fetch the stored rows. A second class checks
 * the profile mapper on its own, from network response to domain model and back through the
 * storage entity.
 */
package io.leaf

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.sowa.track.R
import io.leaf.trackingProfiles.gateway.db.TrackingProfileDao
import io.leaf.trackingProfiles.ui.TrackingProfilesViewModel
import io.leaf.trackingProfiles.ui.recycler.ProfilesItemTouchCallback
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProfilesTest {
    /**
     * Built fresh for every test, since JUnit makes a new instance per test method, and stopped in
     * tearDown after each one.
     */
    private val host = AppTestHost()

    @After
    fun tearDown() = host.stop()

    private fun list(activity: FragmentActivity) = activity.findViewById<RecyclerView>(R.id.profiles_list)

    /**
     * Reads the text of the view with the given id in each child the RecyclerView has laid out, in
     * screen order. It sees only attached rows and yields an empty list when no row is shown.
     */
    private fun rowTexts(activity: FragmentActivity, id: Int) = list(activity).let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    private fun row(activity: FragmentActivity, index: Int) = list(activity).getChildAt(index)

    /**
     * Opens the add dialog, types the identifier and submits. Whether a profile results depends on
     * the licence, as addsAProfileAndListsIt shows.
     */
    private fun add(activity: FragmentActivity, id: String) {
        host.click(activity.findViewById(R.id.add_button))
        activity.findViewById<EditText>(R.id.input).setText(id)
        host.click(activity.findViewById(R.id.submit))
    }

    /**
     * Reads stored profiles straight from the DAO registered in the global Koin context, blocking
     * until the suspend call returns. The context must already be started, so every test starts
     * the app before calling this.
     */
    private fun stored() = runBlocking { GlobalContext.get().get<TrackingProfileDao>().getAll() }

    /**
     * Before payLicence the submit is refused with a Subscription needed alert and nothing is
     * stored. After paying, the same add shows one row with the not-seen-yet text and hides the
     * empty-list text.
     */
    @Test
    fun addsAProfileAndListsIt() {
        val activity = host.startApp()
        val empty = activity.findViewById<TextView>(R.id.empty_text)
        assertEquals(View.VISIBLE, empty.visibility)
        add(activity, "+15550001")
        val alert = ShadowDialog.getLatestDialog()
        assertEquals("Subscription needed", alert.findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text)
        // Storage is checked as well, so a refusal that only hid the row would still fail here.
        assertTrue(stored().isEmpty())
        alert.dismiss()
        host.payLicence()
        add(activity, "+15550001")
        assertEquals(listOf("+15550001"), rowTexts(activity, R.id.name))
        assertEquals(listOf("not seen online yet"), rowTexts(activity, R.id.last_online))
        assertEquals(View.GONE, empty.visibility)
    }

    /**
     * The edit button reuses the input dialog used for adding, and a rename replaces the row's
     * name. Delete then empties both the list and the stored rows.
     */
    @Test
    fun renamesAndDeletesFromTheRow() {
        val activity = host.startApp()
        host.payLicence()
        add(activity, "+15550001")
        host.click(row(activity, 0).findViewById(R.id.edit))
        activity.findViewById<EditText>(R.id.input).setText("Anna")
        host.click(activity.findViewById(R.id.submit))
        assertEquals(listOf("Anna"), rowTexts(activity, R.id.name))
        host.click(row(activity, 0).findViewById(R.id.delete))
        assertEquals(emptyList<String>(), rowTexts(activity, R.id.name))
        assertTrue(stored().isEmpty())
        // The screen is shown in full again once the delete's loading is over.
        assertEquals(1f, activity.findViewById<View>(R.id.container).alpha)
    }

    /**
     * A new profile starts with push on, so the first click turns it off and saves false. The
     * failure set up next makes the following click, which tries to turn it back on, be refused:
     * the switch falls back to off, storage still holds false, and the dialog shows the given
     * errorHeader as its title.
     */
    @Test
    fun pushSwitchIsSavedAndPutBackWhenRefused() {
        val activity = host.startApp()
        host.payLicence()
        add(activity, "+15550001")
        val switch = row(activity, 0).findViewById<SwitchMaterial>(R.id.profile_switch)
        assertTrue(switch.isChecked)
        host.click(switch)
        assertFalse(stored().single().isPushNotificationEnabled)

        // Arranges for the act/setPush request to fail with the given code, header and message.
        host.tester("test/fail", "act" to "act/setPush", "errorCode" to 7, "errorHeader" to "Refused", "errorMsg" to "Try later")
        val refused = row(activity, 0).findViewById<SwitchMaterial>(R.id.profile_switch)
        host.click(refused)
        assertFalse(refused.isChecked)
        assertFalse(stored().single().isPushNotificationEnabled)
        assertEquals("Refused", host.shownDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text)
    }

    /**
     * Moves the first of three rows straight to position 2 through the screen's ItemTouchHelper
     * callback instead of touch events, then ends the drag with clearView. Afterwards both the
     * stored names and the shown rows must read second, third, first.
     */
    @Test
    fun keepsTheOrderOfADrag() {
        val activity = host.startApp()
        host.payLicence()
        add(activity, "first")
        add(activity, "second")
        add(activity, "third")
        // Takes the screen from the nav host's primary navigation fragment so it can be handed to
        // the touch callback.
        val screen = (activity.supportFragmentManager.findFragmentById(R.id.flow_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as TrackingProfilesViewModel
        val callback = ProfilesItemTouchCallback(screen)
        val list = list(activity)
        // A fast drag can pass over a row: first goes from 0 to 2 in one move.
        callback.onMove(list, list.findViewHolderForAdapterPosition(0)!!, list.findViewHolderForAdapterPosition(2)!!)
        callback.clearView(list, list.findViewHolderForAdapterPosition(2)!!)
        host.run()
        assertEquals(listOf("second", "third", "first"), stored().map { it.name })
        assertEquals(listOf("second", "third", "first"), rowTexts(activity, R.id.name))
    }

    /**
     * The dialog shown after payLicence is closed with its ok button before adding. The more
     * sheet's copy action puts the profile's identifier on the system clipboard. change_ringtone
     * opens a second sheet whose ringtone rows are TextViews, and picking Vibrate only then done
     * stores that title on the profile.
     */
    @Test
    fun moreSheetCopiesAndChangesTheRingtone() {
        val activity = host.startApp()
        host.payLicence()
        host.click(host.shownDialog().findViewById(R.id.ok))
        add(activity, "+15550001")
        host.click(row(activity, 0).findViewById(R.id.more))
        host.click(host.shownDialog().findViewById<Button>(R.id.copy))
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("+15550001", clipboard.primaryClip!!.getItemAt(0).text)

        host.click(row(activity, 0).findViewById(R.id.more))
        host.click(host.shownDialog().findViewById<Button>(R.id.change_ringtone))
        val sheet = host.shownDialog()
        val ringtones = sheet.findViewById<RecyclerView>(R.id.ringtones)
        // Finds the ringtone row by its shown text rather than by its position.
        val vibrate = (0 until ringtones.childCount).map { ringtones.getChildAt(it) as TextView }.first { it.text == "Vibrate only" }
        host.click(vibrate)
        host.click(sheet.findViewById(R.id.done))
        assertEquals("", stored().single().ringtone.uri)
        assertEquals("Vibrate only", stored().single().ringtone.title)
    }

    /**
     * Counts the onboarding prompts across three starts of the app in one host. With no profiles,
     * the first start shows only the add-a-profile prompt. Once a profile exists, the next start
     * shows three prompts one after another, each appearing after the previous ok. A third start
     * shows none.
     */
    @Test
    fun showsEachPromptOnce() {
        val first = host.startApp()
        assertEquals("Add a profile to start", host.shownDialog().findViewById<TextView>(R.id.title).text)
        host.click(host.shownDialog().findViewById(R.id.ok))
        host.payLicence()
        add(first, "+15550001")

        val titles = mutableListOf<String>()
        host.startApp()
        // Each pass reads the dialog showing at that moment, so the order in titles is the order
        // in which the prompts appear.
        repeat(3) {
            val prompt = host.shownDialog()
            titles += prompt.findViewById<TextView>(R.id.title).text.toString()
            host.click(prompt.findViewById(R.id.ok))
        }
        assertEquals(listOf("Please wait", "Use the switch to turn notifications off", "Swipe a profile to remove it"), titles)
        // After the third ok, no dialog is left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        host.startApp()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}

@RunWith(RobolectricTestRunner::class)
class ProfileMapperTest {
    /**
     * Uses the Robolectric application as the Context for the mapper and its LastOnlineFormatter,
     * both built directly rather than taken from Koin.
     */
    private val app = org.robolectric.RuntimeEnvironment.getApplication()
    private val mapper = io.leaf.profiles.mapping.TrackingProfileMapper(app, io.leaf.time.domain.LastOnlineFormatter(app))

    /**
     * Clears the global Koin context after each test so it does not carry into the next.
     */
    @After
    fun tearDown() = org.koin.core.context.stopKoin()

    /**
     * The first response has a known network and a colour given as four fractional strings. The
     * assertion shows them scaled to 0..255 in alpha, red, green, blue order, so 0.5 gives 127,
     * which is 127.5 with the fraction dropped. The copy with an unrecognised network and no
     * colour maps to UNKNOWN and the portage colour resource.
     */
    @Test
    fun readsNetworkColourAndDefaults() {
        val dto = io.leaf.trackingProfiles.gateway.dto.TrackingProfileResponse(
            5, "TG", "@anna", null, null, 1, 0, null, 1,
            io.leaf.trackingProfiles.gateway.dto.OnlineStatusColorResponse("1", "1", "0", "0.5")
        )
        val plain = dto.copy(pid = 6, network = "XX", onlineStatusColor = null)
        val (first, second) = mapper.toProfileList(io.leaf.trackingProfiles.gateway.dto.TrackingProfileListResponse(listOf(dto, plain)))
        assertEquals(io.leaf.social.domain.model.SocialNetwork.TG, first.socialNetwork)
        assertEquals(android.graphics.Color.argb(255, 255, 0, 127), first.onlineStatusColor)
        assertEquals("online", first.lastOnlinePrettified)
        assertTrue(first.isPushNotificationEnabled)
        assertEquals(io.leaf.social.domain.model.SocialNetwork.UNKNOWN, second.socialNetwork)
        assertEquals(app.getColor(R.color.portage), second.onlineStatusColor)
        // The round trip through the storage entity must keep every field except
        // lastOnlinePrettified, which the comparison sets back to online before comparing.
        assertEquals(first, mapper.toDomain(mapper.toEntity(first)).copy(lastOnlinePrettified = "online"))
    }
}
