/*
 * Callbacks for showing success dialogs after password edit or order-password creation.
 */
package ru.cynetro.ekonika.presentation.profile.edit

interface SuccessDialogListener {
    fun showSuccessEditPasswordDialog()
    fun showSuccessCreateOrderPasswordDialog()
}
