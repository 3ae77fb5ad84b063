/*
 * Creates a fresh DialogListAdapter on every call, for use as the feedback theme picker list.
 */
package ru.cynetro.ekonika.presentation.feedback

import ru.cynetro.ekonika.presentation.base.DialogListAdapter

internal object ThemesDialogListFactory : () -> DialogListAdapter {

    override fun invoke(): DialogListAdapter = DialogListAdapter()
}
