/*
 * Hosts a camera screen that looks up a product from a scanned barcode. On layout setup it either
 * starts the camera or asks for the CAMERA permission, showing an explanation dialog first when a
 * rationale is due; a denial navigates back. Once the camera is bound, back-camera frames go to an
 * Ean13ImageAnalyzer on a background executor. Each text that analyzer reports passes through the
 * debounce handler to the view model's barcode lookup. Observed search results drive the loading
 * view, then either open the first matching product or show an error snackbar.
 */
package ru.cynetro.ekonika.presentation.barcode

import android.Manifest
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraXConfig
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.ProductItems
import ru.cynetro.ekonika.extensions.createDialog
import ru.cynetro.ekonika.extensions.isPermissionNotGranted
import ru.cynetro.ekonika.extensions.parse
import ru.cynetro.ekonika.extensions.showErrorSnackbar
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.presentation.base.DelegatedString
import ru.cynetro.ekonika.presentation.utils.views.LoadingView
import ru.cynetro.ekonika.utils.DebounceHandler
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

/**
 * Checked in onRequestPermissionsResult so that only this fragment's camera request reaches
 * onCameraPermissionGranted.
 */
private const val REQUEST_CODE_CAMERA_PERMISSION = 117

/**
 * Key under which invoke stores the container head and from which containerHead reads it back.
 */
private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"

class BarcodeFragment : BaseFragment(), CameraXConfig.Provider {

    @Inject
    lateinit var barcodeModelFactory: BarcodeViewModel.Factory
    /**
     * Built from the injected factory, so barcodeModelFactory must be set before vm is first read
     * in onCreate.
     */
    internal val vm: BarcodeViewModel by viewModels { GenericSavedStateViewModelFactory(barcodeModelFactory, this, null) }

    override val shouldShowBottomNavigationBar: Boolean = false

    override val layout: Int = R.layout.fragment_barcode

    override val overridedTheme: Int = R.style.Theme_Transparent

    /**
     * Camera use cases live from initCamera until onDestroyView nulls them, so each new view binds
     * fresh instances.
     */
    private var preview: Preview? = null
    private var imageAnalyzer: ImageAnalysis? = null
    private var camera: Camera? = null
    /**
     * Created in onViewCreated and shut down in onDestroyView; initCamera hands it to the
     * analyzer, so that lateinit must already be set when initCamera runs.
     */
    private lateinit var cameraExecutor: ExecutorService

    /**
     * Resolved lazily on first use in onCreate; a fragment built without the argument fails there,
     * so create it through invoke.
     */
    private val containerHead: String by lazy {
        arguments?.getString(ARGUMENT_CONTAINER_HEAD)
            ?: throw IllegalArgumentException("ARGUMENT_CONTAINER_HEAD required")
    }

    /**
     * Analyzer callbacks post lookups through this handler rather than calling the view model
     * directly; it is detached in onDestroyView.
     */
    internal val debounceHandler = DebounceHandler(100)

    /**
     * Created on first need and reused; its submit button dismisses it and then repeats the
     * permission request.
     */
    private val explanationCameraPermissionDialog by lazy {
        createDialog(R.layout.dialog_explanation_camera_permission) { dialog, view ->
            view.findViewById<Button>(R.id.buttonSubmit).setOnClickListener {
                dialog.dismiss()
                requestCameraPermission()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Configures routing with the container head before any navigateToBack or
        // navigateToProduct call can happen.
        vm.setupRouter(containerHead)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cameraExecutor = Executors.newCachedThreadPool()
    }

    /**
     * Detaching the handler and clearing the analyzer before shutting the executor keeps late
     * frames from posting lookups after the view is gone.
     */
    override fun onDestroyView() {
        debounceHandler.detach()
        imageAnalyzer?.clearAnalyzer()
        cameraExecutor.shutdown()
        preview = null
        imageAnalyzer = null
        camera = null
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION) {
            // An empty grantResults, as on an interrupted request, counts as a denial and leads to
            // navigating back.
            onCameraPermissionGranted(grantResults.isNotEmpty() && grantResults[0] == PERMISSION_GRANTED)
        }
    }

    override fun onSetupLayout() {
        val isCameraPermissionNotGranted = isPermissionNotGranted(Manifest.permission.CAMERA)
        if (isCameraPermissionNotGranted) {
            // When the system says a rationale is due, the explanation dialog runs first and
            // requests the permission from its button; otherwise the request starts directly.
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA))
                explanationCameraPermissionDialog?.show()
            else
                requestCameraPermission()
        } else {
            initCamera()
        }
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            vm.navigateToBack()
        }
    }

    override fun onObserveLiveData() {
        // Every status update is shown by the loading view; only a Completed status goes on to
        // result handling.
        observe(vm.getStatusSearchLiveData()) {
            requireView().findViewById<LoadingView>(R.id.loadingView).handleTry(it)
            if (it is ProgressableTry.Completed<ProductItems>) {
                handleSearchByBarcodeCompletion(it)
            }
        }
        observe(vm.getErrorListenCode()) {
            showErrorSnackbar(DelegatedString.res(R.string.code_error_unknown_ean) , rootView = view?.findViewById<View?>(R.id.coordinatorRoot))
        }
    }

    override fun getCameraXConfig(): CameraXConfig {
        return Camera2Config.defaultConfig()
    }

    private fun handleSearchByBarcodeCompletion(completedTry: ProgressableTry.Completed<ProductItems>) {
        when (val result = completedTry.result) {
            is Try.Success -> {
                val products = result.value.items
                // A successful search with no items is reported like an unknown code; with several
                // items, only the first one is opened.
                if (products.isEmpty()) {
                    showErrorSnackbar(DelegatedString.res(R.string.barcode_error_unknown_ean) , rootView = view?.findViewById<View?>(R.id.coordinatorRoot))
                } else {
                    val productId = products.first().id
                    vm.navigateToProduct(productId)
                }
            }
            is Try.Failure -> {
                // A failed search shows the failure's own converted message instead of the
                // unknown-code text.
                showErrorSnackbar(result.convertToMessage() , rootView = view?.findViewById<View?>(R.id.coordinatorRoot))
            }
        }
    }

    /**
     * Uses the fragment's requestPermissions, so the answer arrives in this fragment's
     * onRequestPermissionsResult.
     */
    internal fun requestCameraPermission() = requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CODE_CAMERA_PERMISSION)

    private fun onCameraPermissionGranted(isGranted: Boolean) {
        if (isGranted) {
            initCamera()
        } else {
            vm.navigateToBack()
        }
    }

    private fun initCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        // The listener runs on the main executor, so use-case fields and views are touched on the
        // main thread.
        cameraProviderFuture.addListener(
            {
                val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
                preview = Preview.Builder().build()
                val cameraSelector = CameraSelector.Builder()
                    .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                    .build()
                imageAnalyzer = ImageAnalysis.Builder().build()
                // Analysis runs on cameraExecutor; each reported text is handed to the debounce
                // handler rather than loaded immediately.
                imageAnalyzer?.setAnalyzer(cameraExecutor, Ean13ImageAnalyzer { searchText ->
                    debounceHandler.post { vm.loadProductByBarcode(searchText) }
                })
                try {
                    // Releases use cases bound by an earlier call before binding the new preview
                    // and analyzer.
                    cameraProvider.unbindAll()
                    // Bound to this fragment's lifecycle, so the camera runs and stops along with
                    // it.
                    camera = cameraProvider.bindToLifecycle(
                        this,
                        cameraSelector,
                        preview,
                        imageAnalyzer
                    )
                    preview?.setSurfaceProvider(requireView().findViewById<PreviewView>(R.id.previewView).surfaceProvider)
                } catch (exc: Exception) {
                    // binding failures are reported to the user
                    showErrorSnackbar(exc.parse().message, rootView = view?.findViewById<View?>(R.id.coordinatorRoot))
                }
            },
            ContextCompat.getMainExecutor(requireContext())
        )
    }

    companion object {
        /**
         * Preferred way to create the fragment, because it always supplies the argument that
         * containerHead requires.
         */
        operator fun invoke(containerHead: String): Fragment = BarcodeFragment().apply {
            this.arguments = bundleOf(
                ARGUMENT_CONTAINER_HEAD to containerHead
            )
        }

    }


}
