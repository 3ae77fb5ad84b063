/*
 * Creates a fresh DialogListAdapter on every call, for use as the media source picker list.
 */
package ru.cynetro.ekonika.presentation.feedback

import ru.cynetro.ekonika.presentation.base.DialogListAdapter

internal object MediaSourceDialogListFactory : () -> DialogListAdapter {

    override fun invoke(): DialogListAdapter = DialogListAdapter()
}
