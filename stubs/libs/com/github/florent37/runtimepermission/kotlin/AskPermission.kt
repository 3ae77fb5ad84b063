// Stand-in for florent37 runtime-permission's Fragment.askPermission (kotlin), not served here: asks for
// the permissions through a helper fragment added to the caller, and calls back once all are granted
// (at once when they already are); a refusal calls nothing.
package com.github.florent37.runtimepermission.kotlin

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Fragment.askPermission(vararg permissions: String, acceptedblock: () -> Unit) {
    if (permissions.all { ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED }) {
        acceptedblock()
        return
    }
    val request = PermissionRequestFragment()
    request.permissions = arrayOf(*permissions)
    request.onAccepted = acceptedblock
    childFragmentManager.beginTransaction().add(request, null).commitNow()
}

class PermissionRequestFragment : Fragment() {
    var permissions = arrayOf<String>()
    var onAccepted: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) requestPermissions(permissions, 1)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) onAccepted?.invoke()
    }
}
