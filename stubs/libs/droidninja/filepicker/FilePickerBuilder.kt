// Stand-in for droidninja FilePickerBuilder, not served here: opens the system image picker (up to
// maxCount images) through a helper fragment added to the caller, and hands the chosen images to the
// caller's onActivityResult as the ArrayList<Uri> extra "SELECTED_PHOTOS".
package droidninja.filepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment

class FilePickerBuilder private constructor() {
    private var maxCount = 1
    private var title: String? = null

    fun setMaxCount(maxCount: Int) = apply { this.maxCount = maxCount }

    fun setActivityTitle(title: String) = apply { this.title = title }

    /** The options below choose what the original's own picker shows; here it is always images. */
    fun enableCameraSupport(enabled: Boolean) = this

    fun enableImagePicker(enabled: Boolean) = this

    fun enableVideoPicker(enabled: Boolean) = this

    fun enableDocSupport(enabled: Boolean) = this

    fun setActivityTheme(theme: Int) = this

    fun pickPhoto(fragment: Fragment, requestCode: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1).putExtra(Intent.EXTRA_TITLE, title)
        val picker = PickerFragment()
        picker.intent = intent
        picker.requestCode = requestCode
        picker.maxCount = maxCount
        fragment.childFragmentManager.beginTransaction().add(picker, null).commitNow()
    }

    companion object {
        @JvmStatic
        fun getInstance() = FilePickerBuilder()
    }
}

class PickerFragment : Fragment() {
    var intent: Intent? = null
    var requestCode = 0
    var maxCount = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.let { if (savedInstanceState == null) startActivityForResult(it, 1) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        val clip = data?.clipData
        val uris = ArrayList<Uri>()
        if (clip != null) (0 until clip.itemCount).mapNotNullTo(uris) { clip.getItemAt(it).uri } else data?.data?.let { uris.add(it) }
        val result = if (resultCode == Activity.RESULT_OK) Intent().putParcelableArrayListExtra("SELECTED_PHOTOS", ArrayList(uris.take(maxCount))) else null
        parentFragment?.onActivityResult(this.requestCode, resultCode, result)
    }
}
