/*
 * A Phaser that runs the final-ads action on advance; a true result terminates the phaser.
 */
package com.ad.core.adFetcher

import java.util.concurrent.Phaser

internal class AdvancePhaser(private val callback: ProcessFinalAdsAction): Phaser() {
    public override fun onAdvance(phase: Int, registeredParties: Int): Boolean {
        return callback.invoke() as Boolean
    }
}
