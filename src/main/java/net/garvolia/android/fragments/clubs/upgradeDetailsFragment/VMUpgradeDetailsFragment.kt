/*
 * Holds the identity, upgrade and payment plans for the upgrade details screen. selectedPlan is a
 * var so the screen can change it, while currentPlan stays fixed.
 */
package net.garvolia.android.fragments.clubs.upgradeDetailsFragment

import android.app.Application

import net.garvolia.android.entity.data.Identity
import net.garvolia.android.entity.data.PaymentPlan
import net.garvolia.android.entity.data.Upgrade
import net.garvolia.android.view_models.NyxViewModel

class VMUpgradeDetailsFragment(
    private val app: Application,
    val identity: Identity,
    val upgrade: Upgrade,

    var selectedPlan: PaymentPlan?,
    val currentPlan: PaymentPlan?,
) : NyxViewModel(app)
