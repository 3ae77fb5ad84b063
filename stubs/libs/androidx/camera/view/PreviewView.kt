// Stand-in for CameraX's PreviewView (androidx.camera:camera-view), see androidx/camera/lifecycle: a
// layout that shows each camera frame handed to its surface provider.
package androidx.camera.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.Preview

class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val surfaceProvider = Preview.SurfaceProvider { frame -> background = BitmapDrawable(resources, frame) }
}
