/*
 * Shows the feedback form screen and sends it through FeedbackViewModel. onCreate sets up the
 * router and loads feedback themes, onViewCreated loads the profile, onSetupLayout wires the
 * views, and onObserveLiveData renders what the view model publishes. Attachments come from a
 * gallery picker, the camera or the system document picker. onActivityResult turns each result
 * into a FileWrapper list for vm.processFiles. processedFilesLiveData then adds each file to the
 * media adapter and starts its upload, and uploadFileLiveData updates each item's state by uri.
 * The media adapter is shared state: it supplies the size limit, duplicate checks, media ids and
 * the all-finished flag that go into the form on send. rawCameraFilePath carries the camera file
 * path from launch to result.
 */
package ru.cynetro.ekonika.presentation.feedback

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import droidninja.filepicker.FilePickerBuilder
import droidninja.filepicker.utils.ContentUriUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_feedback.*
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.NetworkError
import ru.cynetro.ekonika.domain.entity.FeedbackTheme
import ru.cynetro.ekonika.extensions.*
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.presentation.base.DelegatedString
import ru.cynetro.ekonika.presentation.base.DialogListAdapter
import ru.cynetro.ekonika.presentation.base.ErrorCloser
import ru.cynetro.ekonika.utils.AppsFlyerInstance
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

class FeedbackFragment : BaseFragment() {

    /**
     * Request codes that route results back to onActivityResult and onRequestPermissionsResult;
     * each must stay distinct from the others.
     */
    companion object {
        private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
        private const val PICK_FROM_GALLERY = 1002
        private const val FILE_CHOOSE_REQUEST_CODE = 1003
        private const val TAKE_PHOTO_REQUEST_CODE = 1333
        private const val REQUEST_CODE_FOR_MEDIA_PERMISSIONS = 1231

        /**
         * Factory for the fragment; it stores containerHead in the arguments, where the lazy
         * containerHead property reads it back.
         */
        operator fun invoke(containerHead: String): Fragment =
            FeedbackFragment().apply {
                arguments = bundleOf(
                    ARGUMENT_CONTAINER_HEAD to containerHead
                )
            }
    }

    /**
     * Read only inside the viewModels lambda, so it must be injected before vm is first touched in
     * onCreate, or lateinit access throws.
     */
    @Inject
    lateinit var feedbackViewModelFactory: FeedbackViewModel.Factory

    @Inject
    lateinit var appsFlyerInstance: AppsFlyerInstance

    override val shouldShowBottomNavigationBar: Boolean = false

    /**
     * Throws IllegalArgumentException on first access if the fragment was created without the
     * companion invoke, which happens in onCreate.
     */
    private val containerHead: String by lazy {
        arguments?.getString(ARGUMENT_CONTAINER_HEAD)
            ?: throw IllegalArgumentException("$ARGUMENT_CONTAINER_HEAD required")
    }

    override val layout = R.layout.fragment_feedback
    override val overridedTheme = R.style.Theme

    private val firebaseAnalytics = Firebase.analytics

    /**
     * The event name is built from a localized string resource, so it changes with the device
     * language; it is sent to both analytics services.
     */
    override fun onStart() {
        super.onStart()
        firebaseAnalytics.logEvent("${getString(R.string.feedback_title)}_appear", bundleOf())
        appsFlyerInstance.trackEvent("${getString(R.string.feedback_title)}_appear", emptyMap())
    }

    /**
     * Counterpart of the onStart event, sent with the same title prefix to the same two services.
     */
    override fun onStop() {
        super.onStop()
        firebaseAnalytics.logEvent("${getString(R.string.feedback_title)}_dissppear", bundleOf())
        appsFlyerInstance.trackEvent("${getString(R.string.feedback_title)}_dissppear", emptyMap())
    }

    internal val vm by viewModels<FeedbackViewModel> {
        GenericSavedStateViewModelFactory(feedbackViewModelFactory, this, null)
    }

    /**
     * Each dialog is built on its first use; createDialog's result is nullable, hence the safe
     * calls at every show().
     */
    private val chooseThemeDialog by lazy {
        createDialog(R.layout.dialog_with_list, ThemeDialogSetup(this))
    }

    private val chooseMediaSourceDialog by lazy {
        createDialog(R.layout.dialog_with_list, MediaSourceDialogSetup(this))
    }

    private val feedbackSuccessSendDialog by lazy {
        createDialog(R.layout.dialog_feedback_send, FeedbackSuccessDialogSetup(this))
    }

    private val explanationMediaPermissionsDialog by lazy {
        createDialog(R.layout.dialog_explanation_camera_permission, MediaPermissionsDialogSetup(this))
    }

    /**
     * Holds the attachments and answers size-limit, duplicate, remaining-slot, id and
     * upload-finished queries used across this fragment.
     */
    private val adapter by lazy { FeedbackMediaAdapter() }

    /**
     * Holds the theme list and the current selection; extractMessageTheme reads the selected
     * item's itemId from it when the form is sent.
     */
    internal val adapterThemesDialogList by lazy {
        DialogListAdapter()
    }

    internal val adapterMediaSourceDialogList by lazy {
        DialogListAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Profile credentials arrive later through profileCredentialsLiveData and prefill name,
        // email and phone.
        vm.loadProfile()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The router is set before any load. The themes load once per fragment creation, not again
        // when only the view is recreated.
        vm.setupRouter(containerHead)
        vm.loadFeedbackThemes()
    }

    override fun onSetupLayout() {
        toolbar?.setNavigationOnClickListener { vm.navigateToBack() }

        linearLayoutFeedbackTheme?.setOnClickListener {
            chooseThemeDialog?.show()
        }

        // LinkMovementMethod is set before rendering so the link spans in the rendered text
        // respond to taps.
        textViewPrivacyPolicy?.let { privacyPolicyView ->
            privacyPolicyView.movementMethod = LinkMovementMethod.getInstance()
            textViewPrivacyPolicy?.renderText(
                R.array.feedback_privacy_policy,
                PrivacyPolicyLinkSetup(privacyPolicyView, this)
            )
        }
        // The view model keeps the flag and echoes it back through
        // fieldPrivacyPolicyPayloadLiveData, which sets isChecked again.
        switchPrivacyPolicy?.setOnCheckedChangeListener { _, isChecked ->
            vm.updatePrivacyPolicyPayload(isChecked)
        }

        val topDivider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        context?.let { ContextCompat.getDrawable(it, R.drawable.divider_media) }?.let {
            topDivider.setDrawable(it)
        }
        recyclerViewFeedbackMedia?.addItemDecoration(topDivider)


        // The row is removed from the list first, then the upload job for that uri is cancelled
        // and dropped in the view model.
        adapter.onRemoveMediaClick = { index, item ->
            adapter.removeItem(index)
            vm.cancelAndRemoveFileJob(item.uri)
        }

        // The row is shown as in progress right away, before the view model reports anything, and
        // the same wrapper is uploaded again.
        adapter.onRetryMediaClick = { item ->
            adapter.updateMediaWrapper(
                item.uri,
                MediaState.IN_PROGRESS
            )
            vm.uploadFile(item)
        }


        recyclerViewFeedbackMedia?.apply {
            adapter = this@FeedbackFragment.adapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }

        buttonFeedbackAddMedia?.setOnClickListener {
            clickAddMedia()
        }

        // Sends a snapshot of the current inputs; validation results come back through
        // fieldsErrorsLiveData and the send result through postFeedbackUseCaseStatus.
        buttonSend?.setOnClickListener {
            vm.prepareToSendFeedback(extractFeedbackForm())
        }

        editTextPhone?.setupPhoneFormatter()

        // Each ErrorCloser is bound to its own input layout, so typing in a field clears only that
        // field's error.
        editTextName?.addTextChangedListener(ErrorCloser(textInputLayoutName))
        editTextEmail?.addTextChangedListener(ErrorCloser(textInputLayoutEmail))
        editTextPhone?.addTextChangedListener(ErrorCloser(textInputLayoutPhone))
        editTextMessage?.addTextChangedListener(ErrorCloser(textInputLayoutMessage))

    }

    override fun onObserveLiveData() {
        with(vm) {
            // The payload streams write stored values back into the inputs, so the form shows what
            // the view model holds.
            fieldNamePayloadLiveData observe {
                editTextName?.setText(it)
            }

            fieldEmailPayloadLiveData observe {
                editTextEmail?.setText(it)
            }

            fieldPhonePayloadLiveData observe {
                editTextPhone?.setText(it)
            }

            fieldThemePayloadLiveData observe {
                setFeedbackSelectedTheme(it)
            }

            fieldMessagePayloadLiveData observe {
                editTextMessage?.setText(it)
            }

            fieldPrivacyPolicyPayloadLiveData observe {
                switchPrivacyPolicy?.isChecked = it
            }

            // The theme load decides what the whole screen shows: a loading view while in
            // progress, and then either the form or a notice with retry.
            feedbackLiveData observe {
                when (it) {
                    is ProgressableTry.InProgress -> onGetFeedbackThemesInProgress()
                    is ProgressableTry.Completed -> onGetFeedbackThemesCompleted(it.result)
                }
            }

            // Undoes the styling set by FIELD_MESSAGE_THEME_EMPTY: the colours go back to
            // pewter_blue, the error text is hidden and the chosen title is shown.
            feedbackThemeSelectedLiveData observe { theme ->
                adapterThemesDialogList.updateSelectedItem(theme)
                textViewMessageThemeFill?.text = theme.title
                textViewMessageThemeEmpty?.gone()
                textViewMessageThemeFill?.visible()
                context?.let { ContextCompat.getColor(it, R.color.pewter_blue) }?.let { color ->
                    textViewMessageThemeEmpty?.setTextColor(color)
                    viewMessageThemeLine?.setBackgroundColor(color)
                }
                textViewMessageThemeError?.gone()
            }

            // Each processed file is size-checked by its real length, which also covers document
            // picks whose size was unknown. Files that are too large are skipped, with one
            // snackbar for each. A null list does nothing.
            processedFilesLiveData observe { list ->
                list?.forEach { item ->
                    val file = item.file
                    val originalUri = item.originalUri
                    val fileName = item.name

                    if (adapter.canBeAddedBySize(file.length())) {
                        // The row's uri is the local processed file, while originalUri keeps the
                        // source string that onActivityResult passed in.
                        val wrapper = MediaWrapper(
                            uri = file.toUri(),
                            name = fileName,
                            size = file.length(),
                            originalUri = originalUri
                        )
                        // The row is added before the upload starts; upload results are matched
                        // back to rows by wrapper.uri in uploadFileLiveData.
                        adapter.addMedia(wrapper)
                        vm.uploadFile(wrapper)
                    } else {
                        showErrorSnackbar(DelegatedString.res(R.string.feedback_error_media_too_large))
                    }
                }
            }

            // Starts the picker for the source chosen in the media source dialog; a null source
            // throws.
            mediaSourcePickLiveData observe {
                when (it) {
                    MediaSourceType.GALLERY -> pickFromGallery()
                    MediaSourceType.CAMERA -> pickFromCamera()
                    MediaSourceType.FILES -> pickFromFiles()
                    null -> throw IllegalArgumentException("Unknown media source should be define")
                }
            }

            // On success the three contact fields are filled without the hint animation. On
            // failure the fields are left as they are and only the keyboard is closed.
            profileCredentialsLiveData observe {
                if (it is Try.Success) {
                    val credentials = it.value
                    editTextName?.setTextWithoutAnimation(
                        textInputLayoutName,
                        credentials.name
                    )
                    editTextEmail?.setTextWithoutAnimation(
                        textInputLayoutEmail,
                        credentials.email
                    )
                    editTextPhone?.setTextWithoutAnimation(
                        textInputLayoutPhone,
                        credentials.phone
                    )

                } else if (it is Try.Failure) {
                    view?.let { rootLayout -> keyboardDispatcher.closeKeyboard(rootLayout) }
                }
            }

            // Folds all field errors into one scroll target that starts at Int.MAX_VALUE, meaning
            // none. Each input-field error sets its message and passes acc through
            // calculateHighestErrorField with its layout. The privacy, theme and attachment errors
            // keep acc unchanged. With an empty list the result stays Int.MAX_VALUE and nothing
            // scrolls.
            fieldsErrorsLiveData observe { errors ->
                errors.fold(Int.MAX_VALUE) { acc, fieldError ->
                    when (fieldError) {
                        Error.FIELD_NAME_ERROR_EMPTY -> {
                            textInputLayoutName?.error = getString(R.string.feedback_error_name_empty)
                            acc.calculateHighestErrorField(textInputLayoutName)
                        }
                        Error.FIELD_EMAIL_ERROR_EMPTY -> {
                            textInputLayoutEmail?.error = getString(R.string.feedback_error_email_empty)
                            acc.calculateHighestErrorField(textInputLayoutEmail)
                        }
                        Error.FIELD_EMAIL_ERROR_INVALID -> {
                            textInputLayoutEmail?.error = getString(R.string.feedback_error_email_invalid)
                            acc.calculateHighestErrorField(textInputLayoutEmail)
                        }
                        Error.FIELD_PHONE_ERROR_EMPTY -> {
                            textInputLayoutPhone?.error = getString(R.string.feedback_error_phone_empty)
                            acc.calculateHighestErrorField(textInputLayoutPhone)
                        }
                        Error.FIELD_PHONE_ERROR_INVALID -> {
                            textInputLayoutPhone?.error = getString(R.string.feedback_error_phone_invalid)
                            acc.calculateHighestErrorField(textInputLayoutPhone)
                        }
                        // This error has no input layout, so it shows a snackbar and leaves the
                        // scroll target alone.
                        Error.FIELD_PRIVACY_POLICY_NOT_ACCEPTED -> acc.also {
                            showErrorSnackbar(
                                DelegatedString.res(R.string.feedback_error_privacy_policy_not_accepted)
                            )
                        }
                        Error.FIELD_MESSAGE_ERROR_EMPTY -> {
                            textInputLayoutMessage?.error = getString(R.string.feedback_error_message_empty)
                            acc.calculateHighestErrorField(textInputLayoutMessage)
                        }
                        // The theme selector has no error layout, so its label and line turn
                        // chestnut_rose and a separate error text is shown; selecting a theme
                        // reverses this.
                        Error.FIELD_MESSAGE_THEME_EMPTY -> acc.also {
                            context?.let { ContextCompat.getColor(it, R.color.chestnut_rose) }?.let { color ->
                                textViewMessageThemeEmpty?.setTextColor(color)
                                viewMessageThemeLine?.setBackgroundColor(color)
                            }
                            textViewMessageThemeError?.visible()
                        }
                        Error.FIELD_ATTACHMENTS_NOT_FINISHED -> acc.also {
                            showErrorSnackbar(
                                DelegatedString.res(R.string.feedback_error_attachments_not_finished)
                            )
                        }
                        else -> acc
                    }
                }.also { y ->
                    if (y < Int.MAX_VALUE)
                        // Scrolls only when at least one input-field error produced a position.
                        rootView?.scrollTo(0, y)
                }
            }
            // Each emission pairs an upload state with the wrapper it belongs to; the wrapper's
            // uri picks the row to update.
            uploadFileLiveData observe {
                val (result, wrapper) = it
                when (result) {
                    is ProgressableTry.InProgress -> adapter.updateMediaWrapper(
                        wrapper.uri,
                        MediaState.IN_PROGRESS
                    )
                    is ProgressableTry.Completed -> when (val resultTry = result.result) {
                        is Try.Success -> adapter.updateMediaWrapper(
                            wrapper.uri,
                            MediaState.FINISH,
                            resultTry.value.id
                        )
                        is Try.Failure -> {
                            // The row is set to ERROR, which lets onRetryMediaClick upload it
                            // again. A network error gets a generic message; any other error shows
                            // its own parsed message.
                            adapter.updateMediaWrapper(wrapper.uri, MediaState.ERROR)
                            (resultTry.exception as java.lang.Throwable).printStackTrace()
                            resultTry.exception.parse()
                                .let { error ->
                                    when (error) {
                                        is NetworkError -> showErrorSnackbar(
                                            DelegatedString.res(R.string.common_error_network_failure)
                                        )
                                        else -> showErrorSnackbar(error.message)
                                    }
                                }
                        }
                    }
                }
            }

            // The send button shows a loading state while sending. On success the dialog is
            // skipped if there is no host activity or it is finishing. On failure the keyboard is
            // closed and the parsed error is shown.
            with(postFeedbackUseCaseStatus) {
                inProgressLiveData observe { isLoading ->
                    progressBarSendFeedback?.let { progressBar ->
                        buttonSend?.showLoading(
                            R.string.feedback_send, progressBar, isLoading
                        )
                    }
                }

                resultLiveData observe {
                    if (it is Try.Success) {
                        val activity = context as Activity?
                        if (activity != null && !activity.isFinishing) {
                            feedbackSuccessSendDialog?.show()
                        }
                    } else if (it is Try.Failure) {
                        view?.let { rootLayout -> keyboardDispatcher.closeKeyboard(rootLayout) }
                        showErrorSnackbar(it.exception.parse().message)
                    }
                }
            }

            // The add-media button disappears once the adapter reports that no more media can be
            // added.
            adapter.canBeAddedLiveData observe {
                buttonFeedbackAddMedia?.visibleOrGone(it)
            }
        }
    }

    /**
     * Only the media request is handled. It counts as granted only when the results are non-empty
     * and the first three entries are granted, in the order CAMERA, READ, WRITE used in
     * requestCameraAndGalleryPermission. An empty array, as when the request is cancelled, gives
     * false.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            REQUEST_CODE_FOR_MEDIA_PERMISSIONS -> onMediaPermissionGranted(
                (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED)
            )
        }
    }

    /**
     * Copies in 4 KiB chunks until read returns a negative count, then flushes. Both streams are
     * closed by use even when an exception is thrown, and an IOException goes to the caller, which
     * catches it.
     */
    private fun copyStreamToFile(inputStream: InputStream, outputFile: File) {
        inputStream.use { input ->
            FileOutputStream(outputFile).use { output ->
                val buffer = ByteArray(4 * 1024)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) {
                        output.flush()
                        break
                    }
                    output.write(buffer, 0, read)
                }
            }
        }
    }

    /**
     * Set by createImageFile just before the camera is launched and read when the TAKE_PHOTO
     * result arrives; if it is null there, the photo result is ignored.
     */
    private var rawCameraFilePath: String? = null

    /**
     * Each branch builds an ArrayList<FileWrapper> and hands it to vm.processFiles. Results for
     * other request codes go to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // The picker returns its uris in the "SELECTED_PHOTOS" extra. Uris with no resolvable
            // file path are skipped silently, and duplicates get a snackbar. processFiles is
            // called even when nothing is left.
            PICK_FROM_GALLERY -> if (resultCode == Activity.RESULT_OK && data != null) {
                context?.run {

                    val image = ArrayList<Uri>()

                    data.getParcelableArrayListExtra<Uri>("SELECTED_PHOTOS")
                        ?.run { image.addAll(this) }

                    val files: ArrayList<FileWrapper> = ArrayList()

                    for (uri in image) {
                        ContentUriUtils.getFilePath(this, uri)?.also { filePath ->
                            val file = File(filePath)
                            if (!adapter.contains(uri)) {
                                files.add(FileWrapper(file, file.name, uri.toString()))
                            } else {
                                showSnackbar(DelegatedString.res(R.string.feedback_error_attachments_already_contained))
                            }
                        }
                    }

                    vm.processFiles(files)
                }
            }

            // A known size is checked before anything is copied; an unknown size (null) is let
            // through and checked again by real length in processedFilesLiveData.
            FILE_CHOOSE_REQUEST_CODE -> if (resultCode == Activity.RESULT_OK && data != null) {
                context?.run {

                    val files: ArrayList<FileWrapper> = ArrayList()

                    data.data?.let { dataUri ->
                        val metaData = dataUri.getFileMetaData(contentResolver)
                        if (metaData.size == null || adapter.canBeAddedBySize(metaData.size)) {
                            contentResolver.openInputStream(dataUri)?.let { stream ->
                                val splitPath = dataUri.path?.split("/")
                                val lastFileName = splitPath?.get(splitPath.lastIndex) ?: "UnnamedFile.tmp"

                                // padEnd(3, '_') is needed because File.createTempFile rejects
                                // prefixes shorter than three characters; for example, "ab"
                                // becomes "ab_". With a null path, Kotlin's createTempFile() is
                                // used instead.
                                val tempFile = (if (splitPath != null) {
                                    val splitName = lastFileName.split(".")
                                    val extension = "." + splitName[splitName.lastIndex]
                                    createTempDocFile(
                                        this,
                                        (metaData.displayedName ?: lastFileName).padEnd(3, '_'),
                                        extension
                                    )
                                } else null) ?: createTempFile()

                                // If the copy fails, return@let leaves only the stream block, so
                                // processFiles below still runs, without this file.
                                try {
                                    copyStreamToFile(stream, tempFile)
                                } catch (ex: IOException) {
                                    ex.printStackTrace()
                                    showErrorSnackbar(ex.parse().message)
                                    return@let
                                }

                                // The duplicate check uses the source dataUri, not the temp copy.
                                // The wrapper gets the displayed name when known and the source
                                // uri string as originalUri.
                                ContentUriUtils.getFilePath(this, tempFile.toUri())
                                    ?.also { filePath ->
                                        val file = File(filePath)
                                        if (!adapter.contains(dataUri)) {
                                            files.add(
                                                FileWrapper(
                                                    file, metaData.displayedName
                                                        ?: lastFileName,
                                                    dataUri.toString()
                                                )
                                            )
                                        } else {
                                            showSnackbar(DelegatedString.res(R.string.feedback_error_attachments_already_contained))
                                        }
                                    }
                            }
                        } else {
                            // Rejected before any copy because the reported size is already too
                            // large.
                            showErrorSnackbar(DelegatedString.res(R.string.feedback_error_media_too_large))
                        }

                        vm.processFiles(files)
                    }
                }
            }

            // The photo is written to rawCameraFilePath by the camera app; it is added to the
            // media store and then processed with its path string as originalUri.
            TAKE_PHOTO_REQUEST_CODE -> if (resultCode == Activity.RESULT_OK) {
                context?.run {

                    val pathString = rawCameraFilePath

                    pathString?.let {
                        val file = File(pathString)

                        galleryAddPicture(this, file)

                        val files = arrayListOf(FileWrapper(file, file.name, pathString))

                        vm.processFiles(files)
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * If any of the three permissions is missing, the explanation dialog is shown when the system
     * asks for a rationale for any of them, and otherwise the permissions are requested at once.
     * If all are granted, the source dialog opens directly.
     */
    private fun clickAddMedia() {
        when {
            isPermissionNotGranted(Manifest.permission.CAMERA) ||
                    isPermissionNotGranted(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                    isPermissionNotGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) -> when {
                shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) ||
                        shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                        shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) ->
                    explanationMediaPermissionsDialog?.show()
                else -> requestCameraAndGalleryPermission()
            }
            else -> chooseMediaSourceDialog?.show()
        }
    }

    /**
     * Receives the combined grant result from onRequestPermissionsResult; the source dialog opens
     * only when all three permissions were granted.
     */
    private fun onMediaPermissionGranted(isGranted: Boolean) {
        if (isGranted) {
            chooseMediaSourceDialog?.show()
        } else {
            showSnackbar(DelegatedString.plain(getString(R.string.feedback_snack_permission)))
        }
    }

    /**
     * The array order matters: onRequestPermissionsResult reads grantResults by index in this
     * order.
     */
    internal fun requestCameraAndGalleryPermission() {
        requestPermissions(
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            REQUEST_CODE_FOR_MEDIA_PERMISSIONS
        )
    }

    /**
     * Hides both the form and the notice while themes load.
     */
    private fun onGetFeedbackThemesInProgress() {
        rootView?.gone()
        noticeView?.gone()
        loadingView?.visible()
    }

    /**
     * A failure shows a short error in the notice, with a retry that reloads the themes; a success
     * shows the form and fills the theme dialog list.
     */
    private fun onGetFeedbackThemesCompleted(it: Try<List<FeedbackTheme>>) {
        loadingView?.gone()
        when (it) {
            is Try.Failure -> {
                (it.exception as java.lang.Throwable).printStackTrace()
                noticeView?.setFromError(it.exception.parse(isShortError = true))

                noticeView?.setOnFailureRetryListener { vm.loadFeedbackThemes() }

                rootView?.gone()
                noticeView?.visible()
            }
            is Try.Success -> {
                noticeView?.gone()
                rootView?.visible()
                adapterThemesDialogList.setItems(it.value)
            }
        }
    }

    /**
     * Builds a snapshot from the views and the two adapters. FeedbackForm takes its arguments by
     * position, and their order (theme before message) differs from the order of the extraction
     * calls above.
     */
    private fun extractFeedbackForm(): FeedbackForm {
        val name = extractName()
        val phone = extractPhone()
        val email = extractEmail()
        val message = extractMessage()

        val theme = extractMessageTheme()
        val media = extractMediaIds()
        val isPrivacyPolicyAccepted = isPrivacyPolicyAccepted()
        val attachmentsFinished = extractAttachmentsStatus()
        return FeedbackForm(name, phone, email, theme, message, media, isPrivacyPolicyAccepted, attachmentsFinished)
    }

    /**
     * Returns the field text with surrounding whitespace trimmed; extractPhone, extractEmail and
     * extractMessage below work the same way.
     */
    private fun extractName(): String {
        return editTextName?.text.toString().trim()
    }

    private fun extractPhone(): String {
        return editTextPhone?.text.toString().trim()
    }

    private fun extractEmail(): String {
        return editTextEmail?.text.toString().trim()
    }

    private fun extractMessage(): String {
        return editTextMessage?.text.toString().trim()
    }

    /**
     * Returns null when no theme has been selected in the dialog list.
     */
    private fun extractMessageTheme(): String? {
        return adapterThemesDialogList.selectedItem?.itemId
    }

    /**
     * Returns false when the switch is absent.
     */
    private fun isPrivacyPolicyAccepted(): Boolean = switchPrivacyPolicy?.isChecked ?: false

    /**
     * The adapter supplies the ids returned by finished uploads, which uploadFileLiveData stores
     * on each row.
     */
    private fun extractMediaIds(): List<String> {
        return adapter.getMediaIds()
    }

    /**
     * Sent with the form so the view model can report FIELD_ATTACHMENTS_NOT_FINISHED.
     */
    private fun extractAttachmentsStatus(): Boolean {
        return adapter.checkAllFinished()
    }

    /**
     * Limits the selection to the adapter's remaining slots and allows images only; the result
     * returns under PICK_FROM_GALLERY.
     */
    private fun pickFromGallery() {
        context?.run {
            FilePickerBuilder.getInstance()
                .setMaxCount(adapter.getAvailableLimit())
                .setActivityTitle(getString(R.string.image_picker_title_photo))
                .enableCameraSupport(false)
                .enableImagePicker(true)
                .enableVideoPicker(false)
                .enableDocSupport(false)
                .setActivityTheme(R.style.FilePickerTheme)
                .pickPhoto(this@FeedbackFragment, PICK_FROM_GALLERY)
        }
    }

    /**
     * createImageFile also sets rawCameraFilePath, so the path exists before the camera starts.
     * The FileProvider uri gives the camera app a target to write into. If no app can handle the
     * intent, a snackbar is shown instead.
     */
    private fun pickFromCamera() {
        context?.run {
            try {
                // createImageFile may throw IOException, which is caught below. In that case the
                // camera is not started and an error message is shown.
                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                    val fileUri = FileProvider.getUriForFile(
                        this@run,
                        "ru.ekonika.app.provider", createImageFile(this@run)
                    )
                    putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
                    // Older platforms need explicit URI permissions for the camera app
                    if (Build.VERSION.SDK_INT <= 21) {
                        clipData = ClipData.newRawUri("", fileUri)
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    }
                }
                if (takePictureIntent.resolveActivity(packageManager) != null) {
                    startActivityForResult(takePictureIntent, TAKE_PHOTO_REQUEST_CODE)
                } else {
                    showSnackbar(DelegatedString.res(R.string.feedback_no_camera_app))
                }
            } catch (ex: IOException) {
                ex.printStackTrace()
                showErrorSnackbar(ex.parse().message)
            }
        }
    }

    /**
     * Opens the system document picker for openable content of any MIME type, wrapped in a
     * chooser; the result returns under FILE_CHOOSE_REQUEST_CODE.
     */
    private fun pickFromFiles() {
        context?.run {
            val documentIntent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                this.addCategory(Intent.CATEGORY_OPENABLE)
                this.type = "*/*"
            }

            val intentHead = Intent.createChooser(documentIntent, getString(R.string.file_picker_description))
            startActivityForResult(intentHead, FILE_CHOOSE_REQUEST_CODE)
        }
    }

    /**
     * The prefix is "JPEG_" plus a local timestamp to the second, and createTempFile adds a unique
     * part, so two shots in the same second still get different files. The file is created in
     * filesDir. The mkdir result is ignored. As a side effect, the absolute path is stored in
     * rawCameraFilePath.
     */
    private fun createImageFile(context: Context): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "JPEG_${timeStamp}_"
        val storageDir: File? = File("${context.filesDir.absolutePath}${File.separator}").also { it.mkdir() }
        return File.createTempFile(
            imageFileName,
            ".jpg",
            storageDir
        ).apply {
            rawCameraFilePath = absolutePath
        }
    }

    /**
     * Creates the document copy in the same filesDir as camera photos; the name must already be at
     * least three characters, which the caller ensures with padEnd.
     */
    private fun createTempDocFile(context: Context, name: String, extension: String): File {
        val storageDir: File? = File("${context.filesDir.absolutePath}${File.separator}").also { it.mkdir() }
        return File.createTempFile(
            name,
            extension,
            storageDir
        )
    }

    /**
     * Inserts a copy of the photo into the media store's images and also broadcasts a media scan
     * request for the file's file uri.
     */
    private fun galleryAddPicture(context: Context, file: File) {
        MediaStore.Images.Media.insertImage(context.contentResolver, file.absolutePath, file.name, "")
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val contentUri: Uri = Uri.fromFile(file)
        mediaScanIntent.data = contentUri
        context.sendBroadcast(mediaScanIntent)
    }

}
