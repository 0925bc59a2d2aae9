/*
 * Shows the folder-access guide as a dialog and wires its two buttons to the host.
 */
package whatsapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.databinding.LayoutWaPermissionGuideBinding

/**
 * WaActivity's folder-access explanation (API 30+): Allow runs onRequestPermission (the folder
 * picker) and closes; the close button leaves the screen, which has nothing to show without access.
 */
class WhatAppPermissionFragment : DialogFragment() {
    /**
     * The host sets this before showing the dialog; while it is null, Allow only closes the
     * dialog.
     */
    var onRequestPermission: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LayoutWaPermissionGuideBinding.inflate(inflater, container, false)
        binding.tvGrant.setOnClickListener {
            onRequestPermission?.invoke()
            // The callback runs before the dialog closes; dismissAllowingStateLoss closes it even
            // after the host's state was saved.
            dismissAllowingStateLoss()
        }
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
            // Finishing the host activity, not just the dialog, is what leaves the screen.
            activity?.finish()
        }
        return binding.root
    }
}
