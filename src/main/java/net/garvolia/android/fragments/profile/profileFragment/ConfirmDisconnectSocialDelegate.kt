/*
 * Reacts to the choices of a confirmation dialog about one social account. One action removes that
 * account's link through the profile fragment's view model, and the other starts linking it again.
 * The click and dismiss callbacks share the caller-owned flag didClickAction: a click sets it, and
 * dismissal reads and clears it. So when an action was chosen before the dialog closed, the page
 * is not re-enabled here.
 */
package net.garvolia.android.fragments.profile.profileFragment

import kotlin.jvm.internal.Ref
import net.garvolia.android.entity.OauthApplication
import net.garvolia.android.fragments.ReusableActionItem
import net.garvolia.android.fragments.ReusableDialogFragment
import net.garvolia.android.fragments.ReusableDialogFragmentDelegate

/**
 * type selects which account both actions act on; action and updateProfileAction are matched
 * against the clicked item to pick the branch.
 */
internal class ConfirmDisconnectSocialDelegate(private val action: ReusableActionItem, private val didClickAction: Ref.BooleanRef, private val type: SocialType, private val profileFragment: ProfileFragment, private val updateProfileAction: ReusableActionItem) : ReusableDialogFragmentDelegate {

        override fun onReusableActionDialogItemClicked(dialogInstance: ReusableDialogFragment, actionInstance: ReusableActionItem) {

            // Items are matched with ==, so the clicked instance must equal one of the two items
            // given to the constructor; any other item changes nothing, not even the flag.
            if (actionInstance == action) {
                // Set before the branch on type, so a type with no matching case still counts as a
                // click and keeps dismissal from re-enabling the page.
                didClickAction.element = true
                when(type) {
                    SocialType.INSTAGRAM -> {
                        profileFragment.viewModel.removeInstagramLink()
                    }
                    SocialType.FACEBOOK -> {
                        profileFragment.viewModel.removeFacebookLink()
                    }
                    SocialType.TIKTOK -> {
                        profileFragment.viewModel.removeTiktokLink()
                    }
                    SocialType.LINKEDIN -> {
                        profileFragment.viewModel.removeLinkedInLink()
                    }
                    SocialType.GOOGLE -> {
                        profileFragment.viewModel.removeGoogleLink()
                    }
                    else -> {

                    }
                }


            } else if (actionInstance == updateProfileAction) {
                didClickAction.element = true
                // Instagram and LinkedIn use the shared OAuth flow with their own
                // OauthApplication, TikTok has its own connect call, and Google launches the
                // sign-in intent from the fragment's Google client through its result launcher.
                when(type) {
                    SocialType.INSTAGRAM -> {
                        profileFragment.startOauth(OauthApplication.INSTAGRAM)
                    }
                    SocialType.TIKTOK -> {
                        profileFragment.connectTikTok()
                    }
                    SocialType.LINKEDIN -> {
                        profileFragment.startOauth(OauthApplication.LINKEDIN)
                    }
                    SocialType.GOOGLE -> {
                        profileFragment.googleSignInLauncher.launch(profileFragment.googleSignInClient.signInIntent)
                    }
                    else -> {

                    }
                }

            }
        }

        /**
         * Runs after any close, including the one that follows a click.
         */
        override fun onReusableActionDialogDismissed(dialogInstance: ReusableDialogFragment) {
            // Clearing the flag here means the next showing of the dialog starts unclicked;
            // without it, a later cancel would leave the page disabled.
            if (didClickAction.element) {
                didClickAction.element = false
            } else {
                profileFragment.setDisablePage(false)
            }
        }

    }
