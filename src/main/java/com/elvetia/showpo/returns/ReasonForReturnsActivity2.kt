/*
 * Runs the reason-for-return screen for one order item: it asks the view model to create a return,
 * shows the reason tree it gets back, then a comment and photo form, then an optional
 * refund-option page, and hands the choices back to the caller as JSON. Photos come from the
 * gallery or the camera and go to Firebase Storage. Each upload is tracked in three parallel lists
 * of local Uri, storage reference and download URL. The page field decides what the back button
 * undoes, and validationType, commentValidation and uploadPhoto together decide whether the
 * continue button is enabled. prepareCommentAndUpload sets that gating state, and both
 * reloadImages and the comment watcher read it afterwards.
 */
package com.elvetia.showpo.returns

import android.Manifest
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.activity.SearchActivity2
import com.elvetia.showpo.data.remote.model.ReasonForReturnItem
import com.elvetia.showpo.data.remote.model.ReasonObject
import com.elvetia.showpo.data.remote.model.RefundOptionsObject
import com.elvetia.showpo.data.remote.model.ReturnItemWithReason
import com.elvetia.showpo.data.remote.model.ReturnOptionsSelectedObject
import com.elvetia.showpo.databinding.ActivityReasonForReturnsBinding
import com.elvetia.showpo.utils.ProgressDialogUtils
import com.elvetia.showpo.utils.ResourceHelper
import com.elvetia.showpo.utils.StringHelper

import dagger.android.support.DaggerAppCompatActivity

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

/**
 * Extends the Dagger support activity, so viewModelFactory is injected inside super.onCreate.
 * Nothing may read viewModel before that call.
 */
class ReasonForReturnsActivity2 : DaggerAppCompatActivity() {

    /**
     * Set in onCreate from the data-binding inflate. Most views are still reached through
     * findViewById.
     */
    private lateinit var binding: ActivityReasonForReturnsBinding
    private val TAG = "ReasonForReturns:"
    /**
     * Request code passed to requestPermissions when openCamera finds the camera permission
     * denied.
     */
    private val MY_CAMERA_REQUEST_CODE = 100
    /**
     * Lazy delegate: the view model is created on first access with the injected factory and then
     * kept for the activity's lifetime.
     */
    val viewModel: ReasonForReturnsViewModel by viewModels { viewModelFactory }
    /**
     * The refund card that is currently highlighted. A card click resets this card's stroke and
     * checkbox before highlighting itself, so only one option looks selected.
     */
    private var roview: MaterialCardView? = null
    /**
     * Screen step: 0 shows top-level reasons, 1 shows a child-reason submenu, 2 shows the comment
     * and photo form, and 3 shows the refund options. The back button and the analytics in
     * onDestroy both branch on this value.
     */
    private var page = 0
    /**
     * False only while a required comment is blank. It is reset to true whenever a new form is
     * prepared or the form is left.
     */
    private var commentValidation = true
    /**
     * Holds the number of uploaded photos once reloadImages runs. prepareCommentAndUpload sets it
     * to 2 when the reason takes no uploads, so the "uploadPhoto > 0" checks pass.
     */
    private var uploadPhoto = 0
    /**
     * Index passed in by the launching intent and returned unchanged in the result intent.
     */
    var position = 0
    /**
     * These three lists stay aligned: index i of each describes the same photo. Every add and
     * remove in the upload and delete paths touches all three, and at most three photos are kept.
     */
    var filePaths = ArrayList<Uri>()
    var fileRefs = ArrayList<StorageReference>()
    var filePathStrings = ArrayList<String>()
    /**
     * Uri of the last image picked from the gallery, uploaded as is with putFile.
     */
    private var filePath: Uri? = null
    /**
     * refundTypeId of the chosen refund option. It is "" until a card is tapped, and it decides
     * which card populateRefundOptions pre-highlights.
     */
    private var refundType = ""
    private var refundTypeObject: RefundOptionsObject? = null
    /**
     * Multiplier of the chosen refund option. It stays 1.00 when the reason skips the refund page.
     */
    private var multiplier: Float = 1.00f
    /**
     * Watcher on the comment box, set only for comment-required reasons. It is removed before a
     * new one is added, on leaving the form and in onDestroy, so at most one is attached.
     */
    private lateinit var mTextWatcher: TextWatcher
    /**
     * Both launchers are registered in onCreate, because the Activity Result API only allows
     * registration before the activity is started.
     */
    var selectImageLauncher: ActivityResultLauncher<Intent>? = null
    var takePhotoLauncher: ActivityResultLauncher<Intent>? = null
    var storage: FirebaseStorage? = null
    /**
     * Root of the default storage bucket. Every upload goes under returns/images/ below it.
     */
    var storageReference: StorageReference? = null
    /**
     * Built on the first showBottomSheet call and reused after that.
     */
    private lateinit var mBottomSheetDialog: BottomSheetDialog
    val pDialog = ProgressDialogUtils(this)
    /**
     * photoPath and photoUri describe the file the camera writes into. They are saved in
     * onSaveInstanceState so the camera result can still be read if the activity is recreated
     * while the camera app is in front.
     */
    private var photoPath: String? = null
    private var photoUri: Uri? = null
    /**
     * Continue-button label shown while the form is still incomplete, built in
     * prepareCommentAndUpload.
     */
    private var buttonText = ""
    /**
     * Sum of flags set in prepareCommentAndUpload: 1 when a comment is required, 2 when uploads
     * are allowed. So 0 means neither, 1 comment only, 2 upload only and 3 both.
     */
    private var validationType = 0
    private lateinit var auth: FirebaseAuth

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Store codes from remote config whose faulty-item texts mention cash refunds. When it is
     * empty, every store takes the plain-text branch in observeViewData.
     */
    var cashRefundArrayFaulty: List<String> = emptyList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved camera path and Uri are restored before the launchers are registered, so a
        // result delivered after recreation finds them. On a fresh start both stay null.
        photoPath = savedInstanceState?.getString("photoPath") ?: photoPath
        photoUri = savedInstanceState?.getParcelable("photoUri") ?: photoUri
        setContentView(R.layout.activity_reason_for_returns)
        auth = FirebaseAuth.getInstance()
        // signInAnonymously is started but not awaited, so uploads begun right away may run before
        // sign-in finishes.
        if (auth.currentUser == null) {
            auth.signInAnonymously()
        }
        position = intent.getIntExtra("position", 0)
        // Inflates with data binding and wires the layout's viewmodel variable. The lifecycle
        // owner lets bound LiveData update the views.
        val binding = DataBindingUtil.setContentView<ActivityReasonForReturnsBinding>(
            this, R.layout.activity_reason_for_returns
        ).apply {
            viewmodel = viewModel
            lifecycleOwner = this@ReasonForReturnsActivity2
        }
        this.binding = binding
        val cache = Cache.getInstance(this)

        // Change cash refund strings on types with cash refund
        val cashRefundConfigString =
            ShowpoApplication.getInstance().firebaseRemoteConfig.getString("showReturnCashRefundFaulty")
        // The config value is read as a JSON array of strings. A blank value leaves the list
        // empty.
        if (cashRefundConfigString.isNotBlank()) {
            this.cashRefundArrayFaulty = Gson().fromJson(
                cashRefundConfigString,
                object : TypeToken<List<String>>() {}.type
            )
        }

        // Reloads the header image each time the view model's image value changes.
        val imageObserver = Observer<String> { newImage ->
            ShowpoApplication.getInstance()
                .loadImageFromUrlIntoView(newImage, findViewById<ImageView>(R.id.item_image), 1)
        }
        // postParam and orderItemIds are captured by the back-button handler, which refills them
        // to request the top-level reasons again.
        val postParam = HashMap<String, Any?>()
        val orderItemIds = ArrayList<String>()
        viewModel.image.observe(this, imageObserver)
        // toString on a missing extra gives the text "null", which is then passed to setImage and
        // on to the image loader.
        val image = intent.getStringExtra("image").toString()
        viewModel.setImage(image)
        // The observers are attached before postCreateReturns, so the loading, error and data
        // results of that first request reach the views.
        observeViewData()
        observeReasonObjects()
        observeSelectedObjects()
        storage = FirebaseStorage.getInstance()
        storageReference = storage!!.reference
        findViewById<View>(R.id.upload_button).setOnClickListener {
            showBottomSheet()
        }
        val orderItemId = intent.getStringExtra("order_id").toString()
        orderItemIds.add(orderItemId)
        postParam["store_id"] = cache.getString("WEBSITE_ID")
        postParam["token"] = cache.getString("API_TOKEN")
        postParam["order_item_ids"] = orderItemIds
        // Request body: store_id and token from the cache, plus a one-element list holding this
        // item's id.
        viewModel.postCreateReturns(postParam)

        // Take Photo Launcher
        takePhotoLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // photoPath points at the file openCamera created, and the camera app writes the
                // full-size photo there through EXTRA_OUTPUT.
                val ei = ExifInterface(photoPath!!)
                val orientation: Int = ei.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED
                )
                val resultantBitmap: Bitmap
                val contentResolver = getContentResolver()
                val bitmap: Bitmap
                // On Q and above the bitmap is decoded with ImageDecoder and resized with no
                // rotation. The EXIF orientation read above is used only in the branch below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // only for Q and above
                    val decoded = ImageDecoder.decodeBitmap(
                        ImageDecoder.createSource(contentResolver, photoUri!!)
                    )
                    bitmap = ResourceHelper.resize(decoded, 1280, 1280)
                    resultantBitmap = bitmap
                } else {
                    // Before Q the bitmap is loaded through MediaStore, resized, and then turned
                    // 90, 180 or 270 degrees to match the EXIF tag. Any other tag leaves it
                    // unrotated.
                    val ourBitmap = MediaStore.Images.Media.getBitmap(contentResolver, photoUri)
                    bitmap = ResourceHelper.resize(ourBitmap, 1280, 1280)

                    if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                        val rotatedBitmap = SearchActivity2.rotateImage(bitmap, 180f)
                        resultantBitmap = rotatedBitmap
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                        val rotatedBitmap = SearchActivity2.rotateImage(bitmap, 90f)
                        resultantBitmap = rotatedBitmap
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        val rotatedBitmap = SearchActivity2.rotateImage(bitmap, 270f)
                        resultantBitmap = rotatedBitmap
                    } else {
                        resultantBitmap = bitmap
                    }
                }
                // Upload
                val jpeg = ByteArrayOutputStream()
                // Compressed here only to measure the JPEG size for the limit in
                // uploadImageToFirebase, which compresses the bitmap again for the actual upload.
                resultantBitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpeg)
                this.uploadImageToFirebase(this.photoUri!!, resultantBitmap, jpeg.size())
            }
        }

        // Select Photo Launcher
        selectImageLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.data != null && result.data!!.data != null) {
                // Only results that carry a data Uri are used. A cancelled picker uploads nothing.
                filePath = result.data!!.data
                this.uploadImageToFirebase(filePath)
            }
        }

        // Close button
        findViewById<View>(R.id.close_button).setOnClickListener {
            // The close button always leaves the screen, whatever the page, and uses the same
            // slide-down exit as the other exits.
            finish()
            overridePendingTransition(R.anim.stay, R.anim.slide_down)
        }
        // Back Button
        findViewById<View>(R.id.back_button).setOnClickListener {
            // Each branch undoes one step of the flow, chosen by the current page.
            when (page) {
                0 -> {
                    finish()
                    overridePendingTransition(R.anim.stay, R.anim.slide_down)
                }
                // From the child submenu: the reason list slides in, and only when the animation
                // ends is the selection cleared and the top-level list requested again.
                1 -> { // Back from reason submenu
                    page = 0
                    findViewById<View>(R.id.back_button).visibility = View.GONE
                    val layout = findViewById<LinearLayout>(R.id.reason_choices)
                    val animSlideIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_left)
                    animSlideIn.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            // Reload the top level reasons
                            if (!orderItemIds.contains(orderItemId)) orderItemIds.add(orderItemId)
                            postParam["store_id"] = cache.getString("WEBSITE_ID")
                            postParam["token"] = cache.getString("API_TOKEN")
                            postParam["order_item_ids"] = orderItemIds
                            viewModel.clearSelectedReason()
                            viewModel.postCreateReturns(postParam)
                        }

                        override fun onAnimationRepeat(animation: Animation?) {
                        }
                    })
                    layout.startAnimation(animSlideIn)
                }
                // From the comment form: the whole form state is reset to what a fresh top-level
                // list needs, and photos already uploaded are deleted from storage.
                2 -> {
                    page = 0
                    findViewById<View>(R.id.back_button).visibility = View.GONE
                    if (!orderItemIds.contains(orderItemId)) orderItemIds.add(orderItemId)
                    postParam["store_id"] = cache.getString("WEBSITE_ID")
                    postParam["token"] = cache.getString("API_TOKEN")
                    postParam["order_item_ids"] = orderItemIds
                    viewModel.clearSelectedReason()
                    viewModel.postCreateReturns(postParam)
                    commentValidation = true
                    uploadPhoto = 0
                    validationType = 0
                    findViewById<View>(R.id.reason_selection).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.continue_btn).apply {
                        isEnabled = true
                    }
                    findViewById<View>(R.id.image_layout_1).visibility = View.GONE
                    findViewById<View>(R.id.image_layout_2).visibility = View.GONE
                    findViewById<View>(R.id.image_layout_3).visibility = View.GONE
                    findViewById<View>(R.id.page_form).visibility = View.GONE
                    findViewById<View>(R.id.reason_form).visibility = View.GONE
                    // The old watcher is detached before the text is cleared, so setText("") does
                    // not run the validation again.
                    if (this::mTextWatcher.isInitialized) {
                        findViewById<EditText>(R.id.comment_text).removeTextChangedListener(
                            mTextWatcher
                        )
                    }
                    findViewById<EditText>(R.id.comment_text).setText("")
                    // Each uploaded file is deleted with the reference-based overload, which does
                    // not touch the lists. The lists are then cleared together and uploads are
                    // enabled again.
                    if (!fileRefs.isEmpty()) {
                        for (fileRef in fileRefs) {
                            RemoveImageFromFirebase(fileRef)
                        }
                        fileRefs.clear()
                        filePathStrings.clear()
                        filePaths.clear()
                        findViewById<View>(R.id.upload_button).isEnabled = true
                    }
                }
                // From the refund page back to the form: the chosen refundType stays, so
                // populateRefundOptions highlights it again if the user goes forward.
                3 -> {
                    findViewById<View>(R.id.refund_form).visibility = View.GONE
                    findViewById<TextView>(R.id.continue_btn_2).apply {
                        isEnabled = false
                    }
                    findViewById<View>(R.id.page_form).visibility = View.VISIBLE
                    page = 2
                }
            }
        }
    }

    /**
     * Rebuilds the photo strip and the continue button from filePaths after each upload or
     * removal. It relies on validationType and buttonText set by prepareCommentAndUpload.
     */
    internal fun reloadImages() {
        // Uploads are allowed while fewer than three photos are held. For example, with 3 photos
        // the button is disabled until one is removed.
        if (filePaths.size < 3) // Allow photo uploads
        {
            findViewById<View>(R.id.upload_button).isEnabled = true
        } else {
            findViewById<View>(R.id.upload_button).isEnabled = false
        }

        findViewById<View>(R.id.image_layout_1).visibility = View.GONE
        findViewById<View>(R.id.image_layout_2).visibility = View.GONE
        findViewById<View>(R.id.image_layout_3).visibility = View.GONE


        // The photo count takes over from the sentinel value set in prepareCommentAndUpload.
        uploadPhoto = filePaths.size
        findViewById<TextView>(R.id.continue_btn).apply {
            text = buttonText
        }
        // Types 0 and 2 need at least one photo. Types 1 and 3 need a non-blank comment and at
        // least one photo. When the condition holds, the label changes from buttonText to "add to
        // return".
        when (validationType) {
            0 -> {
                findViewById<View>(R.id.continue_btn).apply {
                    isEnabled = uploadPhoto > 0
                }
                if (uploadPhoto > 0) {
                    findViewById<TextView>(R.id.continue_btn).apply {
                        text = "add to return"
                    }
                }
            }
            1 -> {
                findViewById<View>(R.id.continue_btn).apply {
                    isEnabled = commentValidation && uploadPhoto > 0
                }
                if (commentValidation && uploadPhoto > 0) {
                    findViewById<TextView>(R.id.continue_btn).apply {
                        text = "add to return"
                    }
                }

            }
            2 -> {
                findViewById<View>(R.id.continue_btn).apply {
                    isEnabled = uploadPhoto > 0
                }
                if (uploadPhoto > 0) {
                    findViewById<TextView>(R.id.continue_btn).apply {
                        text = "add to return"
                    }
                }
            }
            3 -> {
                findViewById<View>(R.id.continue_btn).apply {
                    isEnabled = commentValidation && uploadPhoto > 0
                }
                if (commentValidation && uploadPhoto > 0) {
                    findViewById<TextView>(R.id.continue_btn).apply {
                        text = "add to return"
                    }
                }
            }
        }
        // Each photo is reloaded from its local Uri, not from its download URL. Only indexes 0 to
        // 2 have slots.
        for ((photo, uri) in filePaths.withIndex()) {
            var bitmap =
                MediaStore.Images.Media.getBitmap(contentResolver, uri)
            when (photo) {
                0 -> {
                    findViewById<ImageView>(R.id.image_1).setImageBitmap(bitmap)
                    findViewById<View>(R.id.image_layout_1).visibility = View.VISIBLE
                    // Close listeners are bound by index on every reload. After a removal shifts
                    // the lists, each slot's button then deletes the photo now shown in it.
                    findViewById<View>(R.id.close_1).setOnClickListener { RemoveImageFromFirebase(0) }
                }
                1 -> {
                    findViewById<ImageView>(R.id.image_2).setImageBitmap(bitmap)
                    findViewById<View>(R.id.image_layout_2).visibility = View.VISIBLE
                    findViewById<View>(R.id.close_2).setOnClickListener { RemoveImageFromFirebase(1) }
                }
                2 -> {
                    findViewById<ImageView>(R.id.image_3).setImageBitmap(bitmap)
                    findViewById<View>(R.id.image_layout_3).visibility = View.VISIBLE
                    findViewById<View>(R.id.close_3).setOnClickListener { RemoveImageFromFirebase(2) }
                }
            }
        }
    }

    /**
     * Replaces the reason cards with one card per reason each time the view model publishes a new
     * reason list.
     */
    private fun observeReasonObjects() {
        val reasonObjects = viewModel.reasonObjects
        reasonObjects.observe(
            this, Observer { ro ->
                val layout = findViewById<LinearLayout>(R.id.reason_choices)
                layout.removeAllViews()
                for (reason in ro) {
                    val cardView =
                        layoutInflater.inflate(R.layout.item_return_reason, null)
                    val card = cardView.findViewById<View>(R.id.card_view_item)
                    (cardView.findViewById<View>(R.id.reason) as TextView).text =
                        reason.option_text

                    card.setOnClickListener {
                        // The tapped card is disabled so a second tap cannot start another
                        // animation or selection before the list is replaced.
                        card.isEnabled = false
                        viewModel.setSelectedReason(reason)
                        // A reason with children leads into a submenu. page becomes 1 so that back
                        // returns to the top level.
                        if (reason.children != null && reason.children.isNotEmpty()) {
                            val animSlideIn =
                                AnimationUtils.loadAnimation(this, R.anim.slide_in_left)
                            animSlideIn.setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationStart(animation: Animation?) {
                                }

                                override fun onAnimationEnd(animation: Animation?) {
                                    findViewById<View>(R.id.reason_form).visibility = View.VISIBLE
                                }

                                override fun onAnimationRepeat(animation: Animation?) {
                                }
                            })
                            layout.startAnimation(animSlideIn)
                            page = 1
                            findViewById<View>(R.id.back_button).visibility = View.VISIBLE

                        } else { // No children: this is the end of the submenu
                            // A reason with no children ends the tree. When the slide finishes,
                            // the list is hidden and the comment and upload form is prepared for
                            // it.
                            val animSlideIn =
                                AnimationUtils.loadAnimation(this, R.anim.slide_in_left)
                            animSlideIn.setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationStart(animation: Animation?) {
                                }

                                override fun onAnimationEnd(animation: Animation?) {
                                    // Switch to the comment and upload form
                                    layout.visibility = View.GONE
                                    findViewById<View>(R.id.reason_selection).visibility = View.GONE
                                    findViewById<View>(R.id.reason_form).visibility = View.VISIBLE
                                    findViewById<View>(R.id.page_form).visibility = View.VISIBLE
                                    findViewById<View>(R.id.back_button).visibility = View.VISIBLE
                                    prepareCommentAndUpload(reason)
                                }

                                override fun onAnimationRepeat(animation: Animation?) {
                                }
                            })
                            layout.startAnimation(animSlideIn)
                        }

                    }
                    layout.addView(cardView)

                }
                // After a rebuild the view scrolls back to the top, so a new list is not shown
                // part-way down.
                findViewById<ScrollView>(R.id.scroll_view).scrollTo(0, 0)
                layout.visibility = View.VISIBLE
            })

    }

    /**
     * Saves the camera target across recreation. onCreate reads the same keys back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("photoPath", photoPath)
        outState.putParcelable("photoUri", photoUri)
    }

    /**
     * Detaches the comment watcher before destruction, then logs a page_view for the page that was
     * open.
     */
    override fun onDestroy() {
        if (this::mTextWatcher.isInitialized) {
            findViewById<EditText>(R.id.comment_text).removeTextChangedListener(
                mTextWatcher
            )
        }
        // Track page visit end on destroy
        if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(BuildConfig.BUILD_TYPE, ignoreCase = true)
        ) {
            // Logging runs only when the build enables it or the build type is "release", compared
            // without case. The same check guards every analytics event here.
            val bundle = Bundle()
            // Only the refund page is reported as "Product Refund". Pages 0 to 2 are all reported
            // as "Return Reason".
            if (page == 3) {
                bundle.putString("page_name", "Product Refund")
                bundle.putLong(
                    "time_spent",
                    ShowpoApplication.getInstance().getTimeSpent("Product Refund")!!.toLong()
                )
            } else {
                bundle.putString("page_name", "Return Reason")
                bundle.putLong(
                    "time_spent",
                    ShowpoApplication.getInstance().getTimeSpent("Return Reason")!!.toLong()
                )
            }
            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle)
        }
        super.onDestroy()
    }

    /**
     * Lists the chosen reasons, one row per selected object in order. Element 0 is later sent as
     * the level-one parent id and as the "reason" extra.
     */
    private fun observeSelectedObjects() {
        val selectedObjects = viewModel.selectedObjects
        selectedObjects.observe(
            this, Observer { lo ->
                val layout = findViewById<LinearLayout>(R.id.reason_form)
                layout.removeAllViews()
                for (reason in lo) {
                    val cardView =
                        layoutInflater.inflate(R.layout.item_return_reason_selected, null)
                    (cardView.findViewById<View>(R.id.reason) as TextView).text =
                        reason.option_text
                    layout.addView(cardView)
                }
            })
    }

    /**
     * Ties the loading dialog, the error alert and the item header to the view model's LiveData.
     */
    private fun observeViewData() {
        val cache = Cache.getInstance(this)

        // The reason list is hidden while a request runs, and the header is shown once loading
        // ends. The list becomes visible again in observeReasonObjects.
        var loadingObserver = Observer<Boolean> { dataLoading ->
            if (dataLoading) {
                pDialog.showpoDialog()
                findViewById<View>(R.id.reason_choices).visibility = View.GONE
            } else {
                pDialog.dismissShowpoDialogNew()
                findViewById<View>(R.id.header_layout).visibility = View.VISIBLE
            }
        }
        viewModel.dataLoading.observe(this, loadingObserver)

        // Shows an AlertDialog with the error message when the ViewModel reports an error.
        val errorObserver = Observer<Boolean> { error ->
            if (error) {
                // The alert shows only when an error message is present. Its OK button closes the
                // screen.
                viewModel.error_message.value?.let { showAlert(it) }
            }
        }
        viewModel.error.observe(this, errorObserver)

        val dataObserver = Observer<ReturnItemWithReason> { data ->
            findViewById<TextView>(R.id.item_name).text = data.productName.toString()
            findViewById<TextView>(R.id.item_size).text =
                "Size: ${data.size}"
            findViewById<TextView>(R.id.order_number).text =
                "Order #${data.omsOrderNumber}"
            // Cash-refund wording applies only to stores listed in the remote config. A fully
            // store-credit-paid item always gets faulty_text_2 with text_2 hidden. Otherwise
            // text_1 depends on whether there is more than one refund type, and text_2 on whether
            // a cash refund is offered.
            if (cashRefundArrayFaulty.contains(
                    StringHelper.getStore(cache.getString("WEBSITE_ID"))
                )
            ) {
                // show or hide strings and cash refund based on condition
                if (data.isStoreCreditFullPayment) {
                    findViewById<TextView>(R.id.text_1)
                        .setText(R.string.faulty_text_2)
                    findViewById<TextView>(R.id.text_2).visibility = View.GONE
                } else {
                    if (viewModel.refundTypeCount() > 1) {
                        findViewById<TextView>(R.id.text_1)
                            .setText(R.string.faulty_text_2)
                    } else {
                        findViewById<TextView>(R.id.text_1)
                            .setText(R.string.faulty_text_1)
                    }
                    if (viewModel.hasCashRefund()) {
                        findViewById<TextView>(R.id.text_2).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.text_2).visibility = View.GONE
                    }
                }
            } else {
                findViewById<TextView>(R.id.text_1).setText(R.string.faulty_text_2)
                findViewById<TextView>(R.id.text_2).visibility = View.GONE
            }

            // Prices are formatted with grouping and two decimals after the store's currency
            // symbol. For example, "1234.5" becomes "1,234.50". A price that is not numeric is
            // shown as 0.00.
            if (data.price.toFloatOrNull() != null) {
                findViewById<TextView>(R.id.item_price).text =
                    "${StringHelper.getCurrency(cache.getString("WEBSITE_ID"))}${
                        String.format("%,.2f", data.price.toFloatOrNull())
                    }"
            } else {
                findViewById<TextView>(R.id.item_price).text =
                    "${StringHelper.getCurrency(cache.getString("WEBSITE_ID"))}0.00"
            }
        }
        viewModel.data.observe(this, dataObserver)
    }

    /**
     * Offers two sources for a return photo, the gallery or the camera. Either choice dismisses
     * the sheet after starting its launcher.
     */
    fun showBottomSheet() {
        if (!this::mBottomSheetDialog.isInitialized) {
            mBottomSheetDialog =
                BottomSheetDialog(this, R.style.MyBottomSheetDialogTheme)
        }
        val displayMetrics = this.resources.displayMetrics
        val minWidth = resources.getDimensionPixelSize(R.dimen.fifteen_dp_fixed)
        val height = displayMetrics.heightPixels
        mBottomSheetDialog.setContentView(R.layout.picture_bottom_sheet)
        val uploadPhoto = mBottomSheetDialog.findViewById<View>(R.id.upload_photo)
        if (uploadPhoto != null) {
            uploadPhoto.setOnClickListener {
                this.SelectImage()
                mBottomSheetDialog.dismiss()
            }
        }
        val takePhoto = mBottomSheetDialog.findViewById<View>(R.id.take_photo)
        if (takePhoto != null) {
            takePhoto.setOnClickListener {
                this.openCamera()
                mBottomSheetDialog.dismiss()
            }
        }
        mBottomSheetDialog.show()

    }

    /**
     * Creates an empty, uniquely named file in the app's external Pictures folder. The name is
     * "JPEG_", a timestamp and a random part, with a .png suffix.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val image = File.createTempFile(
            imageFileName,  /* prefix */
            ".png",  /* suffix */
            getExternalFilesDir(Environment.DIRECTORY_PICTURES) /* directory */
        )
        return image
    }

    /**
     * Opens a chooser for any app that can return an image. The chosen Uri comes back through
     * selectImageLauncher.
     */
    private fun SelectImage() {
        // Defining Implicit Intent to mobile gallery
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        selectImageLauncher?.launch(
            Intent.createChooser(
                intent,
                "Select Image from here..."
            )
        )
    }

    /**
     * Launches the camera only when permission is already granted. Otherwise this tap just asks
     * for the permission.
     */
    private fun openCamera() {
        // Check for permission first
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.CAMERA),
                MY_CAMERA_REQUEST_CODE
            )
        } else {
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // If no app can handle image capture, the method returns without any message.
            if (cameraIntent.resolveActivity(packageManager) == null) {
                return
            }
            // Create a file for this photo
            var imageFile: File? = null
            try {
                imageFile = createImageFile()
            } catch (ex: IOException) {
                // Error occurred if can't create
                Toast.makeText(this, "Failed ${ex.message}", Toast.LENGTH_SHORT).show()
            }
            // If the file cannot be created, the failure toast has already been shown and nothing
            // is launched.
            if (imageFile == null) {
                return
            }
            photoPath = imageFile.absolutePath
            // The FileProvider authority must match the provider declared in the manifest, or
            // getUriForFile throws.
            photoUri = FileProvider.getUriForFile(
                this,
                "com.elvetia.showpo", imageFile
            )
            // photoPath and photoUri are set before launching, because the result callback reads
            // them to find the photo.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            takePhotoLauncher?.launch(cameraIntent)
        }
    }

    /**
     * Deletes the photo at the given index from storage. Only on success does it remove that index
     * from all three lists and redraw. On failure the lists stay as they were.
     */
    private fun RemoveImageFromFirebase(photo: Int) {

        val progressDialog = ProgressDialog(this)
        progressDialog.setTitle("Removing...")
        progressDialog.show()

        // The index comes from the close buttons bound in reloadImages, so it is always below the
        // current list size.
        val fileRef = fileRefs.get(photo)

        fileRef.delete().addOnSuccessListener {
            progressDialog.dismiss()
            filePaths.removeAt(photo)
            filePathStrings.removeAt(photo)
            fileRefs.removeAt(photo)
            reloadImages()
        }.addOnFailureListener {
            progressDialog.dismiss()
            Toast.makeText(this, "Failed ${it.message}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Deletes a storage file without touching the lists. Callers keep the lists in step
     * themselves, and success is ignored.
     */
    private fun RemoveImageFromFirebase(fileRef: StorageReference) {
        val onSuccess: (Any?) -> Unit = {
        }
        fileRef.delete()
            .addOnSuccessListener(onSuccess)
            .addOnFailureListener {
                Toast.makeText(this, "Failed ${it.message}", Toast.LENGTH_SHORT)
                    .show()
            }
    }

    /**
     * Returns the size in MB, where 1 MB is 1,048,576 bytes. For example, 2,097,152 bytes gives
     * 2.0. Schemes other than content and file give 0.0.
     */
    fun getImageSizeFromUriInMegaByte(context: Context, uri: Uri): Double {
        return when (uri.scheme) {
            ContentResolver.SCHEME_CONTENT -> {
                var fileSize = 0.0
                try {
                    // For content Uris the size comes from available() on a fresh stream. A stream
                    // that cannot be opened, or an exception, gives 0.
                    fileSize =
                        (context.contentResolver.openInputStream(uri)?.use { it.available() }
                            ?: 0).toDouble()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                fileSize / (1024 * 1024)
            }
            ContentResolver.SCHEME_FILE -> {
                val file = try {
                    // For file Uris the size is the file length. A missing file gives length 0.
                    File(uri.path!!)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    null
                }
                (file?.length()?.toDouble() ?: 0.0) / (1024 * 1024)
            }
            else -> 0.0
        }
    }

    /**
     * Uploads a gallery image file as is. The file must be under 5,000,000 bytes, which is about
     * 4.77 MB; larger or unmeasurable-but-null files are skipped with no message.
     */
    private fun uploadImageToFirebase(fileToUpload: Uri?) {

        if (fileToUpload != null && this.getImageSizeFromUriInMegaByte(this, fileToUpload) < 5000000.0 / (1024 * 1024)) {
            val progressDialog = ProgressDialog(this)
            progressDialog.setTitle("Uploading...")
            progressDialog.show()

            // The name is the cached returnSessionId, an underscore and the epoch seconds. For
            // example, session "abc" at 1,000,999 ms gives "abc_1000.jpg".
            val filename =
                Cache.getInstance(this).getString("returnSessionId") + "_" + System.currentTimeMillis() / 1000 + ".jpg"
            val ref = this.storageReference?.child("returns/images/$filename")
            if (ref != null) {
                ref.putFile(fileToUpload)?.addOnSuccessListener {
                    // The reference is added first, and the Uri and URL only after the download
                    // URL resolves. If that fails, the last reference is deleted and dropped, so
                    // the three lists stay the same length.
                    fileRefs.add(ref)
                    ref.downloadUrl?.addOnSuccessListener { uri ->
                        filePaths.add(fileToUpload)
                        filePathStrings.add(uri.toString())
                        progressDialog.dismiss()
                        reloadImages()
                    }?.
                    addOnFailureListener {
                        RemoveImageFromFirebase(fileRefs.last())
                        fileRefs.removeLast()
                        Toast.makeText(this, "Failed ${it.message}", Toast.LENGTH_SHORT)
                            .show()
                        progressDialog.dismiss()
                    }

                }?.addOnFailureListener {
                    progressDialog.dismiss()
                    Toast.makeText(this, "Failed ${it.message}", Toast.LENGTH_SHORT)
                        .show()
                }?.addOnProgressListener { taskSnapshot ->
                    val progress = 100.0 * taskSnapshot.bytesTransferred / taskSnapshot.totalByteCount
                    // Progress is shown in whole percent. For example, 512 of 2048 bytes gives
                    // 25.0, shown as "Uploaded 25%".
                    progressDialog.setMessage("Uploaded " + progress.toInt() + "%")
                }
            }
        }
    }

    /**
     * Uploads a camera bitmap as JPEG bytes under the same naming and list rules as the gallery
     * path. filePath is the local Uri that reloadImages decodes later.
     */
    private fun uploadImageToFirebase(filePath: Uri, fileToUpload: Bitmap?, dataSize: Int) {
        // dataSize is the byte count of the JPEG that is sent, checked against the 5,000,000
        // limit.
        if (fileToUpload != null && dataSize < 5000000) {
            val progressDialog = ProgressDialog(this)
            progressDialog.setTitle("Uploading...")
            progressDialog.show()

            val filename =
                Cache.getInstance(this).getString("returnSessionId") + "_" + System.currentTimeMillis() / 1000 + ".jpg"
            val ref = this.storageReference?.child("returns/images/$filename")

            val byteArrayOutputStream = ByteArrayOutputStream()
            // The bitmap is compressed again at quality 100 to get the bytes that are uploaded.
            fileToUpload.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
            val byteData = byteArrayOutputStream.toByteArray()

            if (ref != null) {
                ref.putBytes(byteData)?.addOnSuccessListener {
                    fileRefs.add(ref)
                    ref.downloadUrl?.addOnSuccessListener { uri ->
                        filePaths.add(filePath)
                        filePathStrings.add(uri.toString())
                        progressDialog.dismiss()
                        reloadImages()
                    }?.
                    addOnFailureListener {
                        RemoveImageFromFirebase(fileRefs.last())
                        fileRefs.removeLast()
                        Toast.makeText(this, "Failed ${it.message}", Toast.LENGTH_SHORT)
                            .show()
                        progressDialog.dismiss()
                    }

                }
                    ?.addOnFailureListener {
                        progressDialog.dismiss()
                        Toast.makeText(this, "Failed ${it.message}", Toast.LENGTH_SHORT)
                            .show()
                    }
                    ?.addOnProgressListener { taskSnapshot ->
                        val progress = 100.0 * taskSnapshot.bytesTransferred / taskSnapshot.totalByteCount
                        progressDialog.setMessage("Uploaded " + progress.toInt() + "%")
                    }
            }
        }
    }

    /**
     * Builds one card per regular refund option for the first item, and highlights the one
     * matching refundType. Continue_btn_2 stays disabled until a card is selected or matched.
     */
    private fun populateRefundOptions(reasonForReturn: ReasonForReturnItem) { // ReasonForReturnItem from data
        val layout = findViewById<LinearLayout>(R.id.refund_layout)
        val refundBtn = findViewById<TextView>(R.id.continue_refund_btn)
        layout.removeAllViews()

        for (refundPath in reasonForReturn.regular_refund_options) {
            val refundObject =
                layoutInflater.inflate(R.layout.item_refund_option, null)
            val card = refundObject.findViewById<MaterialCardView>(R.id.refund_type)

            // Re-entering the page keeps an earlier choice, because the matching card is
            // highlighted, stored as roview and enables continue.
            if (refundPath.refundTypeId.equals(refundType)) {
                card.setStrokeColor(getColorStateList(R.color.black))
                card.findViewById<ImageView>(R.id.select_type).setBackgroundResource(R.drawable.rounded_checkbox_active)
                this.roview = card
                findViewById<TextView>(R.id.continue_btn_2).isEnabled = true
            } else {
                card.setStrokeColor(getColorStateList(R.color.divider_gray))
                card.findViewById<ImageView>(R.id.select_type)
                    .setBackgroundResource(R.drawable.round_outline)
            }

            // A tap moves the highlight from the previous card and records the option's id,
            // multiplier and object. Those values go into the result and the analytics.
            card.setOnClickListener {
                if (this.roview != null) {
                    this.roview!!.setStrokeColor(getColorStateList(R.color.divider_gray))
                    this.roview!!.findViewById<ImageView>(R.id.select_type)
                        .setBackgroundResource(R.drawable.round_outline)
                }
                this.refundType = refundPath.refundTypeId
                this.multiplier = refundPath.multiplier
                this.refundTypeObject = refundPath
                card.setStrokeColor(getColorStateList(R.color.black))
                card.findViewById<ImageView>(R.id.select_type)
                    .setBackgroundResource(R.drawable.rounded_checkbox_active)
                this.roview = card
                findViewById<TextView>(R.id.continue_btn_2).apply {
                    isEnabled = true
                    text = "ADD TO RETURN"
                }
            }
            // Fully store credit paid items only get the store credit option
            if (reasonForReturn.items.get(0).isStoreCreditFullPayment) {
                // For a fully store-credit-paid item, only options whose code is "store_credit"
                // (any case) are added. The other cards are inflated but never shown.
                if (refundPath.refundTypeCode.equals("store_credit", ignoreCase = true)) {
                    layout.addView(refundObject)
                }
            } else {
                layout.addView(refundObject)
            }
        }

    }

    /**
     * Sets up the form for a leaf reason: page 2, comment and upload rules, the button label and
     * both continue handlers. It must run before reloadImages or the watcher rely on
     * validationType and buttonText.
     */
    internal fun prepareCommentAndUpload(rObject: ReasonObject) {
        page = 2
        commentValidation = true
        uploadPhoto = 0
        validationType = 0
        buttonText = "ADD TO RETURN"
        // A reason whose option_css contains "comment-required" adds 1 to validationType, whether
        // or not comments are allowed.
        if (rObject.option_css.contains("comment-required")){
            validationType += 1
            findViewById<View>(R.id.continue_btn).isEnabled = false
        }
        // The comment box is shown only when allow_comment is 1. Any earlier watcher is detached
        // first so two watchers never run at once.
        if (rObject.allow_comment == 1) {
            // Show comment form
            if (this::mTextWatcher.isInitialized) {
                findViewById<EditText>(R.id.comment_text).removeTextChangedListener(
                    mTextWatcher
                )
            }
            findViewById<View>(R.id.comment_form).visibility = View.VISIBLE
            findViewById<EditText>(R.id.comment_text).hint = "ADD COMMENTS"
            // A required comment starts invalid and changes the label to "Please Comment & ",
            // which the upload step below may extend.
            if (rObject.option_css.contains("comment-required")) {
                commentValidation = false
                buttonText = "Please Comment & "
                findViewById<EditText>(R.id.comment_text).hint = "*ADD COMMENTS"
                findViewById<TextView>(R.id.continue_btn).apply {
                    isEnabled = false
                }
                this.mTextWatcher = object : TextWatcher {
                    override fun onTextChanged(
                        s: CharSequence, start: Int,
                        before: Int, count: Int
                    ) {
                    }

                    override fun afterTextChanged(s: Editable) {
                        // Any non-blank text counts as a valid comment. Spaces alone do not.
                        commentValidation = !s.toString().isBlank() && s.toString().length > 0
                        // With type 3 the button also needs a photo. Otherwise the comment alone
                        // decides. When the condition is not met, the label goes back to
                        // buttonText.
                        if (validationType == 3) {
                            findViewById<View>(R.id.continue_btn).apply {
                                isEnabled = commentValidation && uploadPhoto > 0
                            }
                            if (commentValidation && uploadPhoto > 0) {
                                findViewById<TextView>(R.id.continue_btn).apply {
                                    text = "add to return"
                                }
                            } else {
                                findViewById<TextView>(R.id.continue_btn).apply {
                                    text = buttonText
                                }
                            }
                        }
                        else {
                            findViewById<View>(R.id.continue_btn).apply {
                                isEnabled = commentValidation
                            }
                            if (commentValidation) {
                                findViewById<TextView>(R.id.continue_btn).apply {
                                    text = "add to return"
                                }
                            } else {
                                findViewById<TextView>(R.id.continue_btn).apply {
                                    text = buttonText
                                }
                            }

                        }
                    }

                    override fun beforeTextChanged(
                        s: CharSequence, start: Int,
                        count: Int, after: Int
                    ) {
                    }
                }
                findViewById<EditText>(R.id.comment_text).addTextChangedListener(mTextWatcher)
            }
        } else {
            findViewById<View>(R.id.comment_form).visibility = View.GONE
        }
        // Uploads add 2 to validationType and disable continue until reloadImages sees a photo.
        // Combined with a required comment, the label becomes "Please Comment & Upload Photo".
        if (rObject.allow_upload == 1) {
            uploadPhoto = 0
            validationType += 2
            if (buttonText.trimEnd().endsWith("&")) {
                buttonText += "Upload Photo"
            } else {
                buttonText = "Upload Photo"
            }
            findViewById<TextView>(R.id.continue_btn).apply {
                isEnabled = false
            }
            findViewById<View>(R.id.upload_form).visibility = View.VISIBLE
            findViewById<View>(R.id.upload_form).visibility = View.VISIBLE
        } else {
            // With no uploads, uploadPhoto is 2 so every photo check passes. Here reloadImages is
            // never reached, since the upload form is hidden.
            uploadPhoto = 2
            findViewById<View>(R.id.upload_form).visibility = View.GONE
        }
        // Replace button text
        val continueBtn = findViewById<TextView>(R.id.continue_btn)
        val continueBtn2 = findViewById<TextView>(R.id.continue_btn_2)
        // A label left ending in "&" (comment required, no uploads) is cut before the "&". For
        // example, "Please Comment & " becomes "Please Comment ".
        if (buttonText.trimEnd().endsWith("&")) {
            buttonText = buttonText.substringBefore("&")
        }
        continueBtn.text = buttonText
        continueBtn.setOnClickListener {
            // Reasons that allow a refund go to the refund page, and continue_btn_2 finishes the
            // screen from there. Other reasons finish here with refundType "" and multiplier 1.0.
            if (rObject.allow_refund == 1) { // Send to refund class - show layout refund form
                page = 3
                findViewById<View>(R.id.refund_form).visibility = View.VISIBLE
                findViewById<TextView>(R.id.continue_btn_2).apply {
                    isEnabled = false
                }
                findViewById<View>(R.id.page_form).visibility = View.GONE
                // The cast assumes the view model already holds return items, which the refund
                // list is built from.
                val reasonForReturn = viewModel.return_items.value as ReasonForReturnItem
                populateRefundOptions(reasonForReturn) // ReasonForReturnItem from data
                if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(
                        BuildConfig.BUILD_TYPE,
                        ignoreCase = true
                    )
                ) {
                    val bundle = Bundle()
                    bundle.putString("page_name", "Return Reason")
                    bundle.putLong(
                        "time_spent",
                        ShowpoApplication.getInstance().getTimeSpent("Return Reason")!!
                            .toLong()
                    )
                    ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle)
                }
            } else { // Send to main class check
                // The result carries the download URLs, the reason id, the comment, the refund
                // choice and the level-one parent id. A missing refund option is sent as the code
                // "".
                val resultIntent = Intent()
                val returnResultsJson = ReturnOptionsSelectedObject(
                    this.filePathStrings, rObject.id,
                    findViewById<EditText>(R.id.comment_text).text.toString(), this.refundType,
                    rObject.trigger_ticket_creation, viewModel.selectedObjects.value?.get(0)?.id
                    , multiplier, refundTypeObject?.refundTypeCode ?: ""
                )

                if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(
                        BuildConfig.BUILD_TYPE,
                        ignoreCase = true
                    )
                ) {
                    val bundle = Bundle()
                    val cache = Cache.getInstance(this@ReasonForReturnsActivity2)
                    val order = viewModel.return_items.value?.items?.get(0)
                    bundle.putString("return_session_id", cache.getString("returnSessionId"))
                    bundle.putString("product_name", viewModel.productName.value)
                    bundle.putString("sku", order?.sku)

                    bundle.putString("order_item_id", order?.omsOrderItemId)
                    bundle.putString("order_number", order?.omsOrderNumber)

                    bundle.putString("trigger_ticket_creation", rObject.trigger_ticket_creation)
                    bundle.putString("level1_parent_id", viewModel.selectedObjects.value?.get(0)?.id)
                    bundle.putString("reason_id", rObject.id)

                    if (!refundType.isNullOrBlank()) {
                        bundle.putString("refund_type_id", refundType)
                        // Ids "0" to "3" have fixed analytics names. Any other id is named from
                        // the option's code and multiplier times 100; for example, "store_credit"
                        // with 1.5 gives "store_credit_150.0".
                        when (this.refundType) {
                            "0" -> bundle.putString("refund_type_name", "store_credit_100")
                            "1" -> bundle.putString("refund_type_name", "store_credit_120")
                            "2" -> bundle.putString("refund_type_name", "full_cash")
                            "3" -> bundle.putString("refund_type_name", "store_credit_110")
                            else -> bundle.putString(
                                "refund_type_name",
                                refundTypeObject!!.refundTypeCode + "_" + multiplier * 100
                            )
                        }
                    }
                    ShowpoApplication.mFirebaseAnalytics.logEvent("return_selected", bundle)
                }

                // The result JSON, item id, first reason text and original position are returned
                // with RESULT_OK before the screen closes.
                resultIntent.putExtra("results", Gson().toJson(returnResultsJson))
                resultIntent.putExtra("order_id", viewModel.data.value?.omsOrderItemId)
                resultIntent.putExtra("reason", viewModel.selectedObjects.value?.get(0)?.option_text)
                resultIntent.putExtra("position", position)
                setResult(RESULT_OK, resultIntent)
                finish()
                overridePendingTransition(R.anim.stay, R.anim.slide_down)
            }
        }
        // Finishes from the refund page. It is reachable only once a refund card has been
        // selected, because the button is enabled only then.
        continueBtn2.setOnClickListener {
            val resultIntent = Intent()
            // Unlike the direct path, a missing level-one id is sent as "" here, and the refund
            // option object must be set.
            val returnResultsJson = ReturnOptionsSelectedObject(
                this.filePathStrings, rObject.id,
                findViewById<EditText>(R.id.comment_text).getText().toString(), this.refundType,
                rObject.trigger_ticket_creation, viewModel.selectedObjects.value?.get(0)?.id ?: "" , multiplier
            ,refundTypeObject!!.refundTypeCode)
            resultIntent.putExtra("results", Gson().toJson(returnResultsJson))
            resultIntent.putExtra("order_id", viewModel.data.value?.omsOrderItemId)
            resultIntent.putExtra("reason", viewModel.selectedObjects.value?.get(0)?.option_text)
            resultIntent.putExtra("position", position)
            setResult(RESULT_OK, resultIntent)

            if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(
                    BuildConfig.BUILD_TYPE,
                    ignoreCase = true
                )
            ) {
                val bundle = Bundle()
                val cache = Cache.getInstance(this@ReasonForReturnsActivity2)
                val order = viewModel.return_items.value?.items?.get(0)
                bundle.putString("return_session_id", cache.getString("returnSessionId"))
                bundle.putString("product_name", viewModel.productName.value)
                bundle.putString("sku", order?.sku)

                bundle.putString("order_item_id", order?.omsOrderItemId)
                bundle.putString("order_number", order?.omsOrderNumber)

                bundle.putString("trigger_ticket_creation", rObject.trigger_ticket_creation)
                bundle.putString("level1_parent_id", viewModel.selectedObjects.value?.get(0)?.id)
                bundle.putString("reason_id", rObject.id)

                if (!refundType.isNullOrBlank()) {
                    bundle.putString("refund_type_id", refundType)
                    when (this.refundType) {
                        "0" -> bundle.putString("refund_type_name", "store_credit_100")
                        "1" -> bundle.putString("refund_type_name", "store_credit_120")
                        "2" -> bundle.putString("refund_type_name", "full_cash")
                        "3" -> bundle.putString("refund_type_name", "store_credit_110")
                        else -> bundle.putString(
                            "refund_type_name",
                            refundTypeObject!!.refundTypeCode + "_" + multiplier* 100
                        )
                    }
                }
                ShowpoApplication.mFirebaseAnalytics.logEvent("return_selected", bundle)
            }

            finish()
            overridePendingTransition(R.anim.stay, R.anim.slide_down)
        }
    }

    /**
     * Shows an error the user can only confirm. Pressing OK closes the screen, so a failed load
     * never leaves a half-built form.
     */
    private fun showAlert(error: String) {
        AlertDialog.Builder(this)
            .setTitle("Error")
            .setMessage(error)
            .setPositiveButton(
                android.R.string.ok
            ) { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            .show()
    }
}
