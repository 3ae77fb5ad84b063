/*
 * Backs a feedback form screen: it loads selectable themes, keeps field drafts and validation
 * errors in the SavedStateHandle, uploads attachments as cancellable jobs and posts the finished
 * form. Results reach the view through LiveData, with one-shot SingleLiveEvent channels for form
 * fields, processed files and media-source requests. setupRouter must run before either navigation
 * method, because the router and container key are lateinit. Submission progress and result go to
 * the nested PostFeedbackUseCaseStatus object, a singleton shared by every instance rather than
 * per-ViewModel state.
 */
package ru.cynetro.ekonika.presentation.feedback

import android.net.Uri
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.data.local.Cache
import ru.cynetro.ekonika.data.local.Preferences
import ru.cynetro.ekonika.domain.entity.Feedback
import ru.cynetro.ekonika.domain.entity.FeedbackTheme
import ru.cynetro.ekonika.domain.entity.RemoteFileInfo
import ru.cynetro.ekonika.domain.interactor.feedback.GetFeedbackThemesUseCase
import ru.cynetro.ekonika.domain.interactor.feedback.PostFeedbackUseCase
import ru.cynetro.ekonika.domain.interactor.file.UploadFileUseCase
import ru.cynetro.ekonika.extensions.isValidEmail
import ru.cynetro.ekonika.extensions.isValidPhone
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.DelegatedString
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.presentation.profile.ProfileCredentials
import ru.cynetro.ekonika.presentation.utils.SingleLiveEvent
import ru.cynetro.ekonika.presentation.webview.WebViewFragment
import ru.cynetro.ekonika.utils.AppsFlyerInstance
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.StaticThrowable
import ru.cynetro.ekonika.utils.Try
import ru.terrakok.cicerone.Router

class FeedbackViewModel(
    private val handle: SavedStateHandle,
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val preferences: Preferences,
    private val getFeedbackThemesUseCase: GetFeedbackThemesUseCase,
    private val postFeedbackUseCase: PostFeedbackUseCase,
    private val uploadFileUseCase: UploadFileUseCase,
    private val cache: Cache,
    private val appsFlyerInstance: AppsFlyerInstance,
) : ViewModel() {

    /**
     * Set by setupRouter and handed to WebViewFragment, so the opened page uses the same local
     * Cicerone container.
     */
    private lateinit var containerHead: String

    /**
     * Reading this before setupRouter has run throws UninitializedPropertyAccessException.
     */
    private lateinit var router: Router

    val fieldNamePayloadLiveData = SingleLiveEvent<String>()
    val fieldEmailPayloadLiveData = SingleLiveEvent<String>()
    val fieldPhonePayloadLiveData = SingleLiveEvent<String>()
    val fieldThemePayloadLiveData = SingleLiveEvent<FeedbackTheme>()
    val fieldMessagePayloadLiveData = SingleLiveEvent<String>()
    val fieldPrivacyPolicyPayloadLiveData = SingleLiveEvent<Boolean>()
    private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    /**
     * Receives every state emitted by progressable while themes load; the view reads it through
     * feedbackLiveData.
     */
    private val feedbackThemesLiveData = MutableLiveData<ProgressableTry<List<FeedbackTheme>>>()
    val feedbackThemeSelectedLiveData = MutableLiveData<FeedbackTheme>()
    val profileCredentialsLiveData = MutableLiveData<Try<ProfileCredentials>>()

    val processedFilesLiveData = SingleLiveEvent<List<FileWrapper>>()
    val mediaSourcePickLiveData = SingleLiveEvent<MediaSourceType>()
    val fieldsErrorsLiveData = MutableLiveData<List<Error>>()

    /**
     * Pairs each upload state with its MediaWrapper, so with several uploads running at once the
     * view can tell which attachment a state belongs to.
     */
    val uploadFileLiveData = MutableLiveData<Pair<ProgressableTry<RemoteFileInfo>, MediaWrapper>>()
    /**
     * Lets cancelAndRemoveFileJob find a job by Uri; entries leave this list only through that
     * method.
     */
    private val uploadFileJobs = arrayListOf<FileWithJob>()

    /**
     * Same instance as feedbackThemesLiveData, not a copy.
     */
    val feedbackLiveData = feedbackThemesLiveData
    /**
     * Points at the singleton object, so observers from two instances see the same events.
     */
    val postFeedbackUseCaseStatus = PostFeedbackUseCaseStatus

    /**
     * Each call starts its own collection; two quick calls run two loads that both post into the
     * same LiveData, and postValue may drop intermediate states posted before the main thread
     * takes them.
     */
    fun loadFeedbackThemes() {
        viewModelScope.launch {
            progressable { getFeedbackThemesUseCase.execute() }
                .collect { feedbackThemesLiveData.postValue(it) }
        }
    }

    /**
     * Storing in SavedStateHandle keeps the draft across process recreation; every stored value
     * must be a type a Bundle can hold, or the handle throws IllegalArgumentException.
     */
    fun updateNamePayload(name: String) {
        handle["SAVED_NAME_PAYLOAD"] = name
    }

    fun updateEmailPayload(email: String) {
        handle["SAVED_EMAIL_PAYLOAD"] = email
    }

    fun updatePhonePayload(phone: String) {
        handle["SAVED_PHONE_PAYLOAD"] = phone
    }

    fun updateThemePayload(feedbackTheme: FeedbackTheme) {
        handle["SAVED_THEME_PAYLOAD"] = feedbackTheme
    }

    fun updateMessagePayload(message: String) {
        handle["SAVED_MESSAGE_PAYLOAD"] = message
    }

    fun updatePrivacyPolicyPayload(isPrivacyPolicyAccepted: Boolean) {
        handle["SAVED_PRIVACY_POLICY_PAYLOAD"] = isPrivacyPolicyAccepted
    }

    /**
     * Saves the theme before notifying observers; postValue delivers later on the main thread.
     */
    fun setFeedbackSelectedTheme(feedbackTheme: FeedbackTheme) {
        updateThemePayload(feedbackTheme)
        feedbackThemeSelectedLiveData.postValue(feedbackTheme)
    }

    fun navigateToBack() {
        router.exit()
    }

    fun navigateToWebView(@StringRes titleResId: Int, url: String) {
        router.navigateTo(
            WebViewFragment(
                DelegatedString.res(titleResId),
                url,
                containerHead
            ).let(::screenFragment)
        )
    }

    fun loadProfile() {
        // Without a cached profile the view gets a failure carrying a string resource instead of
        // empty fields; value is assigned directly, so this must be called on the main thread.
        profileCredentialsLiveData.value = if (cache.profile == null) {
            Try.failure(
                StaticThrowable(
                    DelegatedString.res(R.string.profile_error_no_profile)
                )
            )
        } else {
            val profile = cache.profile
            profile?.let {
                Try.success(
                    ProfileCredentials(
                        profile.email,
                        profile.name,
                        profile.phone,
                        profile.loyaltyCard
                    )
                )
            }
        }
    }

    fun processFiles(files: List<FileWrapper>) {
        processedFilesLiveData.postValue(files)
    }

    fun pickImageFromMediaSource(id: MediaSourceType) {
        mediaSourcePickLiveData.postValue(id)
    }

    private fun updateErrorsLiveData(errors: List<Error>) {
        handle["SAVED_ERRORS_PAYLOAD"] = errors
    }

    /**
     * Only the first entry with this Uri is cancelled and removed; if the same Uri was uploaded
     * twice, the other job keeps running. An unknown Uri does nothing.
     */
    fun cancelAndRemoveFileJob(fileUri: Uri) {
        val findObject = uploadFileJobs.firstOrNull { it.fileUri == fileUri }
        findObject?.let {
            it.job.cancel()
            uploadFileJobs.remove(it)
        }
    }

    fun uploadFile(fileWrapper: MediaWrapper) {
        val job = viewModelScope.launch {
            // A Uri without a path ends the coroutine without emitting, so the view gets no state
            // for that attachment, although the job is still recorded below.
            fileWrapper.uri.path?.let {
                // viewModelScope runs on the main dispatcher, which is why setValue is allowed in
                // the collector.
                progressable {
                    uploadFileUseCase.execute(
                        UploadFileUseCase.Params(
                            File(it),
                            fileWrapper.name
                        )
                    )
                }.collect { uploadFileLiveData.setValue(Pair(it, fileWrapper)) }
            }
        }
        // Recorded even if the job has already finished; cancelling a finished job has no effect.
        uploadFileJobs.add(FileWithJob(fileWrapper.uri, job))
    }

    private data class FileWithJob(val fileUri: Uri, val job: Job)

    fun prepareToSendFeedback(form: FeedbackForm) {
        val errors = arrayListOf<Error>()
        /**
         * A when without a subject runs only the first matching branch, so errors holds at most
         * one entry. Example: a blank name plus an invalid email yields only
         * FIELD_NAME_ERROR_EMPTY. Blank checks come before format checks, so an empty email
         * reports EMPTY rather than INVALID.
         */
        when {
            form.name.isBlank() -> errors.add(Error.FIELD_NAME_ERROR_EMPTY)
            form.email.isBlank() -> errors.add(Error.FIELD_EMAIL_ERROR_EMPTY)
            !form.email.isValidEmail() -> errors.add(Error.FIELD_EMAIL_ERROR_INVALID)
            form.phone.isBlank() -> errors.add(Error.FIELD_PHONE_ERROR_EMPTY)
            !form.phone.isValidPhone() -> errors.add(Error.FIELD_PHONE_ERROR_INVALID)
            form.theme.isNullOrBlank() -> errors.add(Error.FIELD_MESSAGE_THEME_EMPTY)
            form.message.isBlank() -> errors.add(Error.FIELD_MESSAGE_ERROR_EMPTY)
            !form.isPrivacyPolicyAccepted -> errors.add(Error.FIELD_PRIVACY_POLICY_NOT_ACCEPTED)
            !form.attachmentsIsFinished -> errors.add(Error.FIELD_ATTACHMENTS_NOT_FINISHED)
        }

        if (errors.isEmpty()) {
            viewModelScope.launch {
                progressable {
                    // Arguments go in the order name, phone, email, which differs from the form's
                    // field order. Validation has already rejected a null theme, so the
                    // empty-string fallback is not used on this path.
                    val feedback = Feedback(
                        form.name,
                        form.phone,
                        form.email,
                        form.theme ?: "",
                        form.message,
                        form.attachments
                    )
                    postFeedbackUseCase.execute(PostFeedbackUseCase.Params(feedback))
                }.onCompletion {
                    // Clears the shared spinner flag even when the scope is cancelled first.
                    PostFeedbackUseCaseStatus.inProgressLiveData.setValue(false)
                }.collect {
                    // The shared spinner flag follows every emitted state, not just the final one.
                    PostFeedbackUseCaseStatus.inProgressLiveData.setValue(it.isInProgress)
                    // Only completed states carry a result; analytics events fire on success
                    // alone, but the result is published whether it succeeded or failed.
                    if (it is ProgressableTry.Completed) {
                        val result = it.result
                        if (result.isSuccess) {
                            // The message text itself goes into the event bundle for both Firebase
                            // and AppsFlyer.
                            firebaseAnalytics.logEvent("feedback_success", bundleOf("feedback" to form.message))
                            //AppsFlyer
                            appsFlyerInstance.trackEvent("feedback_success", mapOf("feedback" to form.message))
                        }
                        PostFeedbackUseCaseStatus.resultLiveData.setValue(result)
                    }
                }
            }
        } else {
            // Kept in the handle so a recreated screen can restore them, and also posted for the
            // current observers.
            updateErrorsLiveData(errors)
            fieldsErrorsLiveData.postValue(errors)
        }
    }

    /**
     * Fetches the Cicerone for this container and keeps its router; calling again switches both
     * fields to the new container.
     */
    fun setupRouter(containerHead: String) {
        this.containerHead = containerHead
        val cicerone = localCiceroneHolder.getCicerone(containerHead)
        router = cicerone.router
    }

    /**
     * Every dependency is injected once; only the SavedStateHandle differs from one create call to
     * the next.
     */
    class Factory @Inject constructor(
        private val localCiceroneHolder: LocalCiceroneHolder,
        private val preferences: Preferences,
        private val getFeedbackThemesUseCase: GetFeedbackThemesUseCase,
        private val postFeedbackUseCase: PostFeedbackUseCase,
        private val uploadFileUseCase: UploadFileUseCase,
        private val cache: Cache,
        private val appsFlyerInstance: AppsFlyerInstance
    ) : ViewModelFactory<FeedbackViewModel> {
        override fun create(handle: SavedStateHandle): FeedbackViewModel {
            return FeedbackViewModel(
                handle,
                localCiceroneHolder,
                preferences,
                getFeedbackThemesUseCase,
                postFeedbackUseCase,
                uploadFileUseCase,
                cache,
                appsFlyerInstance
            )
        }
    }

    /**
     * As an object it exists once per process, so its events outlive any single ViewModel and are
     * seen by every screen observing them.
     */
    object PostFeedbackUseCaseStatus {
        val inProgressLiveData = SingleLiveEvent<Boolean>()
        val resultLiveData = SingleLiveEvent<Try<Boolean>>()
    }
}
