/*
 * Runs one step of a return flow. The user picks a reason for returning an order item, may add a
 * comment and up to three photos, and may pick a refund option; the choices then go back to the
 * caller as a JSON result. On creation it reads the item extras and asks the view model to create
 * the return, and LiveData observers redraw the header, the reason cards and the trail of chosen
 * reasons. The field page tracks which panel is showing (0 reason list, 1 child reasons, 2 comment
 * and upload form, 3 refund options), and the back button acts on it. Photos are uploaded to
 * Firebase Storage. prepareCommentAndUpload sets the validation state that reloadImages and the
 * comment watcher read to enable the continue button.
 */
package com.elvetia.showpo.returns

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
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
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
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
import com.google.firebase.storage.UploadTask
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.activity.SearchActivity2
import com.elvetia.showpo.data.remote.model.ReasonObject
import com.elvetia.showpo.data.remote.model.RefundOptionsObject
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
 * On continue it sets RESULT_OK with the extras results (ReturnOptionsSelectedObject as JSON),
 * order_id, reason and position, where position echoes the extra it was started with. The close
 * button, and back from the first panel, call finish without setting a result here.
 */
class ReasonForReturnsActivity : DaggerAppCompatActivity() {
    private val TAG = "ReasonForReturns:"
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The delegate is lazy, so viewModel must not be read before super.onCreate, where the Dagger
     * base activity injects viewModelFactory.
     */
    val viewModel: ReasonForReturnsViewModel by viewModels { viewModelFactory }
    private lateinit var binding: ActivityReasonForReturnsBinding

    /**
     * False only while a required comment is blank. prepareCommentAndUpload resets it to true, and
     * the comment watcher recomputes it on every edit.
     */
    private var commentValidation = true
    /**
     * Photo count read by the continue checks. reloadImages sets it to the number of uploaded
     * images. prepareCommentAndUpload sets it to 2 when the reason allows no upload, so every
     * uploadPhoto > 0 test passes without photos.
     */
    private var uploadPhoto = 0
    /**
     * Sum of flags set in prepareCommentAndUpload: 1 when option_css contains comment-required and
     * 2 when allow_upload is 1. For example, a reason with both gives 1 + 2 = 3, and reloadImages
     * and the watcher branch on that value.
     */
    private var validationType = 0
    /**
     * Kept so the same watcher can be detached before another reason installs its own, when going
     * back to the reason list, and in onDestroy; otherwise an old watcher keeps driving
     * continue_btn.
     */
    private var mTextWatcher: TextWatcher? = null

    /**
     * Camera target: openCamera sets both before launching the camera, onSaveInstanceState stores
     * them and onCreate restores them, so the camera result can still find the file after the
     * activity is recreated.
     */
    private var photoUri: Uri? = null
    private var photoPath: String? = null
    /**
     * Local Uris of uploaded images in upload order, used for the thumbnails. Once an upload has
     * finished, filePathStrings (download URLs placed in the result) and fileRefs (storage objects
     * deleted on removal) hold the matching entry at the same index.
     */
    var filePaths: ArrayList<Uri> = arrayListOf()
    var fileRefs: ArrayList<StorageReference> = arrayListOf()
    private var filePath: Uri? = null
    var storage: FirebaseStorage? = null

    var filePathStrings: ArrayList<String> = arrayListOf()
    /**
     * Panel currently showing: 0 reason list, 1 child reasons, 2 comment and upload form, 3 refund
     * options. The back button and onDestroy branch on it.
     */
    private var page = 0
    /**
     * Refund type id of the tapped refund card, empty until one is tapped. It is kept when going
     * back from page 3, so the same card shows as selected again, and it picks refundTypeCode and
     * multiplier in the result.
     */
    private var refundType = ""
    val pDialog = ProgressDialogUtils(this)
    /**
     * Created on first use and reused; showBottomSheet resets its content each time.
     */
    private var mBottomSheetDialog: BottomSheetDialog? = null

    /**
     * Store codes read from remote config. When the current store's code is listed, the header
     * text depends on whether the faulty refund options include type id 2.
     */
    var cashRefundArrayFaulty: List<String> = listOf()

    var storageReference: StorageReference? = null

    private lateinit var auth: FirebaseAuth
    private var buttonText = ""
    /**
     * Refund card currently drawn as selected, so the next tap can restore its gray stroke and
     * outline icon before marking the new card.
     */
    private var rt: MaterialCardView? = null

    /**
     * Echoed back in the result so the caller can tell which of its items this answer belongs to.
     */
    var position = 0

    @SuppressLint("SetJavaScript", "CheckResult", "Range", "WrongViewCast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the camera target after recreation; on a fresh start both stay null until
        // openCamera sets them.
        photoPath = savedInstanceState?.getString("photoPath") ?: photoPath
        photoUri = savedInstanceState?.getParcelable("photoUri") ?: photoUri
        setContentView(R.layout.activity_reason_for_returns)

        auth = FirebaseAuth.getInstance()

        // Anonymous sign-in is started only when nobody is signed in, and its result is not
        // awaited here.
        if (auth.currentUser == null) {
            auth.signInAnonymously()
        }

        position = intent.getIntExtra("position", 0)

        // Binds the view model with this activity as lifecycle owner, so LiveData used in the
        // layout updates while the activity is active.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_reason_for_returns)
        binding.viewmodel = viewModel
        binding.lifecycleOwner = this

        val cache = Cache.getInstance(this)

        // Remote config value expected to be a JSON array of strings; a blank value leaves
        // cashRefundArrayFaulty as an empty list.
        val faulty_cash_refund =
            ShowpoApplication.getInstance().firebaseRemoteConfig.getString("showReturnCashRefundFaulty")
        if (faulty_cash_refund.isNotBlank()) {
            val gson = Gson()
            // deserialize to object using type token
            val listType = object : TypeToken<List<String>>() {}.type
            // The TypeToken keeps the List<String> element type, which a plain class literal would
            // lose to erasure.
            cashRefundArrayFaulty = gson.fromJson(faulty_cash_refund, listType)
        }

        // params and order_ids are captured by the back-button lambdas below, which reuse them to
        // post the same create-returns request again.
        val params = HashMap<String, Any?>()
        lateinit var order_ids: ArrayList<String>
        order_ids = arrayListOf()

        viewModel.image.observe(this, Observer<String?> { newName ->
            var newImage = newName
            // A null or empty image name is replaced by a fixed placeholder image URL before
            // loading.
            var emptyImage =
                if (newImage == null || newImage.length <= 0) true else false
            if (emptyImage) {
                newImage =
                    "https://www.shop.example/images/noimagelarge.png"
            }
            ShowpoApplication.getInstance()
                .loadImageFromUrlIntoView(newImage, findViewById(R.id.item_image), 1)
        }
        )

        val image = intent.getStringExtra("image").toString()


        // Publishing through the view model triggers the image observer registered just above,
        // which loads into item_image.
        viewModel.setImage(image)

        // Observers are registered before the create-returns post below, so they receive whatever
        // the view model publishes for it.
        observeViewData()
        observeReasonObjects()
        observeSelectedObjects()

        // Get the Instance from Firebase Storage
        storage = FirebaseStorage.getInstance()
        // Call the StorageReference from Firebase Storage
        storageReference = storage!!.reference


        findViewById<View>(R.id.upload_button).setOnClickListener {
            showBottomSheet()
        }

        val order_id = intent.getStringExtra("order_id").toString()
        if (order_id != null) {
            order_ids.add(order_id)
            // Request body: store id and API token from the cache, plus a one-element list with
            // this order item id.
            params["store_id"] = cache.getString("WEBSITE_ID")
            params["token"] = cache.getString("API_TOKEN")
            params["order_item_ids"] = order_ids
            viewModel.postCreateReturns(params)
        }

        // Launchers are registered during onCreate because registerForActivityResult throws once
        // the activity has passed its created state.
        takePhotoLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    // EXIF orientation is read from photoPath, the file the camera wrote through
                    // photoUri.
                    val exif = ExifInterface(photoPath!!)
                    val orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED
                    )
                    // From API 29 the image is decoded with ImageDecoder and used as decoded.
                    // Older versions use MediaStore.getBitmap and then apply the EXIF rotation
                    // below.
                    val bitmap =
                        if (Build.VERSION.SDK_INT >= 29) {
                            var source: ImageDecoder.Source? = null
                            source = ImageDecoder.createSource(this.contentResolver, photoUri!!)
                            ResourceHelper.resize(ImageDecoder.decodeBitmap(source), 1280, 1280)
                        } else {
                            val bitmap = ResourceHelper.resize(
                                MediaStore.Images.Media.getBitmap(
                                    this.contentResolver,
                                    photoUri
                                ), 1280, 1280
                            )
                            // For example, ORIENTATION_ROTATE_90 passes the resized bitmap to
                            // rotateImage with 90F; undefined or normal orientation keeps the
                            // bitmap as is.
                            when (orientation) {
                                ExifInterface.ORIENTATION_ROTATE_90 -> SearchActivity2.rotateImage(
                                    bitmap,
                                    90F
                                )
                                ExifInterface.ORIENTATION_ROTATE_180 -> SearchActivity2.rotateImage(
                                    bitmap,
                                    180F
                                )
                                ExifInterface.ORIENTATION_ROTATE_270 -> SearchActivity2.rotateImage(
                                    bitmap,
                                    270F
                                )
                                else -> bitmap
                            }
                        }

                    // The size check uses the byte count of the JPEG that is sent, against the
                    // 5,000,000 limit.
                    val jpeg = ByteArrayOutputStream()
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpeg)
                    // photoUri is passed only to be stored in filePaths for thumbnails; the
                    // uploaded bytes are recompressed from bitmap inside uploadImageToFirebase.
                    uploadImageToFirebase(photoUri!!, bitmap, jpeg.size())
                }
            }


        // Gallery result: a cancelled pick, or one without a data Uri, is ignored; otherwise the
        // Uri itself is uploaded.
        selectImageLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.data != null && result.data!!.data != null) {
                    filePath = result.data!!.data!!
                    uploadImageToFirebase(result.data?.data)
                }
            }


        findViewById<View>(R.id.close_button).setOnClickListener {
            finish()
            overridePendingTransition(R.anim.stay, R.anim.slide_down)
        }

        // Back works per panel: it closes from 0, returns to the reason list from 1 or 2, and
        // returns to the form from 3.
        findViewById<View>(R.id.back_button).setOnClickListener {
            when (page) {
                0 -> {
                    finish()
                    overridePendingTransition(R.anim.stay, R.anim.slide_down)
                }
                1 -> {
                    // The clicked view is back_button itself, so it hides once the reason list is
                    // showing again.
                    page = 0
                    it.visibility = View.GONE
                    val choices = findViewById<LinearLayout>(R.id.reason_choices)
                    val slideIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_left)
                    // The slide-in listener receives the request values so it can act on the list
                    // when the animation runs.
                    slideIn.setAnimationListener(
                        PostCreateReturnsAnimationListener(
                            order_id,
                            order_ids,
                            params,
                            cache,
                            this
                        )
                    )
                    choices.startAnimation(slideIn)

                }
                2 -> {
                    page = 0
                    it.visibility = View.GONE
                    // The guard keeps repeated returns to the list from adding the same item id
                    // twice.
                    if (order_id !in order_ids) order_ids.add(order_id)
                    params["store_id"] = cache.getString("WEBSITE_ID")
                    params["token"] = cache.getString("API_TOKEN")
                    params["order_item_ids"] = order_ids
                    // Clears the chosen reason trail and asks for the reason list again, then
                    // resets every validation field to its start values.
                    viewModel.clearSelectedReason()
                    viewModel.postCreateReturns(params)
                    commentValidation = true
                    uploadPhoto = 0
                    validationType = 0
                    findViewById<View>(R.id.reason_selection).visibility = View.VISIBLE
                    findViewById<View>(R.id.continue_btn).isEnabled = false
                    findViewById<View>(R.id.image_layout_1).visibility = View.GONE
                    findViewById<View>(R.id.image_layout_2).visibility = View.GONE
                    findViewById<View>(R.id.image_layout_3).visibility = View.GONE
                    findViewById<View>(R.id.page_form).visibility = View.GONE
                    findViewById<View>(R.id.reason_form).visibility = View.GONE
                    // Detaching the watcher before clearing the text keeps setText("") from
                    // running the watcher.
                    if (mTextWatcher != null) {
                        findViewById<EditText>(R.id.comment_text).removeTextChangedListener(
                            mTextWatcher
                        )
                    }
                    findViewById<EditText>(R.id.comment_text).setText("")
                    // Each uploaded object is deleted from storage and the three lists are cleared
                    // at once, without waiting for the deletes; upload is enabled again because no
                    // photos remain.
                    if (fileRefs.isNotEmpty()) {
                        for (ref in fileRefs) {
                            RemoveImageFromFirebase(ref)
                        }
                        fileRefs.clear()
                        filePathStrings.clear()
                        filePaths.clear()
                        findViewById<View>(R.id.upload_button).isEnabled = true
                    }

                }
                3 -> {
                    // Goes back to the form with continue_btn_2 disabled; refundType is kept, so
                    // the refund panel marks the same card if reopened.
                    findViewById<View>(R.id.refund_form).visibility = View.GONE
                    findViewById<View>(R.id.continue_btn_2).isEnabled = false
                    findViewById<View>(R.id.page_form).visibility = View.VISIBLE
                    page = 2
                }
            }
        }
    }

    /**
     * Redraws the upload area from filePaths after every upload or removal and recomputes
     * continue_btn from uploadPhoto and validationType.
     */
    @SuppressLint("SetTextI18n")
    internal fun reloadImages() {

        // Allows at most three photos; for example, with three uploaded, the upload button is
        // disabled until one is removed.
        if (filePaths.size < 3) {
            findViewById<View>(R.id.upload_button).isEnabled = true
        } else {
            findViewById<View>(R.id.upload_button).isEnabled = false
        }
        findViewById<View>(R.id.image_layout_1).visibility = View.GONE
        findViewById<View>(R.id.image_layout_2).visibility = View.GONE
        findViewById<View>(R.id.image_layout_3).visibility = View.GONE

        uploadPhoto = filePaths.size

        // Starts from the prompt text; each case below switches it to the ready text only when its
        // conditions hold.
        findViewById<TextView>(R.id.continue_btn).text = buttonText

        // Types 0 and 2 need only a photo, while types 1 and 3 also need a non-blank comment.
        // Without uploads, uploadPhoto was set to 2 and so always counts as a photo.
        when (validationType) {
            0 -> {
                findViewById<View>(R.id.continue_btn).isEnabled = uploadPhoto > 0
                if (uploadPhoto > 0) {
                    findViewById<TextView>(R.id.continue_btn).text = "add to return"
                }
            }
            1 -> {
                findViewById<View>(R.id.continue_btn).isEnabled =
                    commentValidation && uploadPhoto > 0
                if (commentValidation && uploadPhoto > 0) {
                    findViewById<TextView>(R.id.continue_btn).text = "add to return"
                }
            }
            2 -> {
                findViewById<View>(R.id.continue_btn).isEnabled = uploadPhoto > 0
                if (uploadPhoto > 0) {
                    findViewById<TextView>(R.id.continue_btn).text = "add to return"
                }
            }
            3 -> {
                findViewById<View>(R.id.continue_btn).isEnabled =
                    commentValidation && uploadPhoto > 0
                if (commentValidation && uploadPhoto > 0) {
                    findViewById<TextView>(R.id.continue_btn).text = "add to return"
                }
            }
        }
        // Each Uri is decoded again on every redraw; index 0 to 2 maps to the three fixed slots.
        for ((index, value) in filePaths.withIndex()) {
            var bitmap = MediaStore.Images.Media.getBitmap(
                this.contentResolver,
                value
            )
            when (index) {
                0 -> {
                    findViewById<ImageView>(R.id.image_1).setImageBitmap(bitmap)

                    findViewById<View>(R.id.image_layout_1).visibility = View.VISIBLE

                    // Close buttons remove by index, so after removing slot 0 the old slot 1 image
                    // is redrawn in slot 0 with this listener.
                    findViewById<View>(R.id.close_1).setOnClickListener {
                        RemoveImageFromFirebase(0)
                    }
                }

                1 -> {

                    findViewById<ImageView>(R.id.image_2).setImageBitmap(bitmap)

                    findViewById<View>(R.id.image_layout_2).visibility = View.VISIBLE

                    findViewById<View>(R.id.close_2).setOnClickListener {
                        RemoveImageFromFirebase(1)
                    }
                }

                2 -> {
                    findViewById<ImageView>(R.id.image_3).setImageBitmap(bitmap)

                    findViewById<View>(R.id.image_layout_3).visibility = View.VISIBLE

                    findViewById<View>(R.id.close_3).setOnClickListener {
                        RemoveImageFromFirebase(2)
                    }
                }
            }
        }
    }


    @SuppressLint("SetJavaScript", "CheckResult", "Range", "WrongViewCast")
    private fun observeReasonObjects() {
        // Rebuilds the cards from scratch on each emission, so a new list of reasons never stacks
        // on the old one.
        viewModel.reasonObjects.observe(this) {
            val choices = findViewById<LinearLayout>(R.id.reason_choices)
            choices.removeAllViews()
            it.forEach { rObject ->

                val view = layoutInflater.inflate(R.layout.item_return_reason, null)

                val cardView = view.findViewById<View>(R.id.card_view_item)
                val title = view.findViewById<TextView>(R.id.reason)
                title.text = rObject.option_text


                cardView.setOnClickListener {
                    // Disabling the card blocks a second tap while its slide animation is still
                    // running.
                    cardView.isEnabled = false
                    viewModel.setSelectedReason(rObject)
                    // A reason with children goes to page 1 and shows back; a leaf reason opens
                    // the comment and upload form through its animation listener.
                    if (!rObject.children.isNullOrEmpty()) {
                        val slideIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_left)
                        slideIn.setAnimationListener(ChildReasonsAnimationListener(this, rObject))
                        choices.startAnimation(slideIn)
                        page = 1
                        findViewById<View>(R.id.back_button).visibility = View.VISIBLE
                    } else {
                        val slideIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_left)
                        slideIn.setAnimationListener(ShowReasonFormAnimationListener(this, choices, rObject))
                        choices.startAnimation(slideIn)
                    }

                }

                choices.addView(view)
            }
            // Scrolls back to the top so a new list is not shown part-way down.
            findViewById<ScrollView>(R.id.scroll_view).scrollTo(0, 0)
            choices.visibility = View.VISIBLE
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so the camera result can still be handled if the activity is recreated while the
        // camera is open.
        outState.putString("photoPath", photoPath)
        outState.putParcelable("photoUri", photoUri)
    }

    override fun onDestroy() {
        // Detaches the comment watcher before the activity goes away.
        if (mTextWatcher != null) {
            findViewById<EditText>(R.id.comment_text).removeTextChangedListener(mTextWatcher)
        }

        if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release", ignoreCase = true)) {
            val bundle = Bundle()
            // Time on the refund panel is reported as Product Refund; any other panel counts as
            // Return Reason.
            if (page == 3) {
                bundle.putString("page_name", "Product Refund")
                val time = ShowpoApplication.getInstance().getTimeSpent("Product Refund")
                bundle.putLong("time_spent", time)
            } else {
                bundle.putString("page_name", "Return Reason")
                val time = ShowpoApplication.getInstance().getTimeSpent("Return Reason")
                bundle.putLong("time_spent", time)
            }
            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle)
        }
        super.onDestroy()
    }


    /**
     * Sets up the form for a leaf reason: page 2, comment box and upload box by its flags,
     * continue text, and both continue listeners. Called fresh for each reason chosen, so all
     * validation fields are reset first.
     */
    internal fun prepareCommentAndUpload(rObject: ReasonObject) {
        page = 2
        commentValidation = true
        uploadPhoto = 0
        validationType = 0
        buttonText = "ADD TO RETURN"
        // The first comment-required check counts toward validationType even when allow_comment is
        // not 1, but only the block below hides or shows the comment box.
        if (rObject.option_css.contains("comment-required")) {
            validationType += 1
            findViewById<View>(R.id.continue_btn).isEnabled = false
        }

        if (rObject.allow_comment == 1) {
            if (mTextWatcher != null) {
                findViewById<EditText>(R.id.comment_text).removeTextChangedListener(mTextWatcher)
            }
            findViewById<View>(R.id.comment_form).visibility = View.VISIBLE
            findViewById<EditText>(R.id.comment_text).hint = "ADD COMMENTS"
            // A required comment starts the button text with "Please Comment & "; the watcher
            // below is what enables continue once text is typed.
            if (rObject.option_css.contains("comment-required")) {
                commentValidation = false
                buttonText = "Please Comment & "
                findViewById<EditText>(R.id.comment_text).hint = "*ADD COMMENTS"
                findViewById<View>(R.id.continue_btn).isEnabled = false
                mTextWatcher = object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    override fun afterTextChanged(s: Editable) {
                        // Blank text counts as no comment. For example, typing three spaces keeps
                        // continue disabled and the text on buttonText, while typing "torn"
                        // enables it.
                        commentValidation = !(s.toString().isBlank() || s.toString().length <= 0)
                        // With validationType 3 a photo is needed too. Otherwise only the comment
                        // decides; this watcher is only installed for comment-required reasons.
                        if (validationType == 3) {
                            findViewById<View>(R.id.continue_btn).isEnabled =
                                commentValidation && uploadPhoto > 0
                            if (commentValidation && uploadPhoto > 0) {
                                findViewById<TextView>(R.id.continue_btn).text = "add to return"
                            } else {
                                findViewById<TextView>(R.id.continue_btn).text = buttonText
                            }
                        } else {
                            findViewById<View>(R.id.continue_btn).isEnabled = commentValidation
                            if (commentValidation) {
                                findViewById<TextView>(R.id.continue_btn).text = "add to return"
                            } else {
                                findViewById<TextView>(R.id.continue_btn).text = buttonText
                            }
                        }
                    }
                }
                findViewById<EditText>(R.id.comment_text).addTextChangedListener(mTextWatcher)
            }

        } else {
            findViewById<View>(R.id.comment_form).visibility = View.GONE
        }

        // Upload adds 2 to validationType. The prompt is appended to a pending "Please Comment &
        // ", so both prompts read "Please Comment & Upload Photo".
        if (rObject.allow_upload == 1) {
            uploadPhoto = 0
            validationType += 2
            if (buttonText.trimEnd().toString().endsWith("&")) {
                buttonText = buttonText + "Upload Photo"
            } else {
                buttonText = "Upload Photo"
            }
            findViewById<TextView>(R.id.continue_btn).isEnabled = false
            findViewById<View>(R.id.upload_form).visibility = View.VISIBLE
            findViewById<View>(R.id.upload_form).visibility = View.VISIBLE
        } else {
            // No upload allowed: uploadPhoto = 2 makes every photo check pass, so only the
            // comment, if required, gates continue.
            uploadPhoto = 2
            findViewById<View>(R.id.upload_form).visibility = View.GONE
        }

        val continueBtn = findViewById<TextView>(R.id.continue_btn)
        val continueBtn2 = findViewById<TextView>(R.id.continue_btn_2)

        // A comment-only prompt still ends with "&". For example, "Please Comment & " becomes
        // "Please Comment " here.
        if (buttonText.trimEnd().toString().endsWith("&")) {
            buttonText = buttonText.substringBefore("&")
        }
        continueBtn.text = buttonText

        // A reason that allows refunds opens the refund panel (page 3); any other reason returns
        // its result at once.
        continueBtn.setOnClickListener {
            if (rObject.allow_refund == 1) {
                page = 3
                findViewById<View>(R.id.refund_form).visibility = View.VISIBLE
                val refundLayout = findViewById<LinearLayout>(R.id.refund_layout)
                refundLayout.removeAllViews()
                findViewById<View>(R.id.continue_btn_2).isEnabled = false
                findViewById<View>(R.id.page_form).visibility = View.GONE

                if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release", ignoreCase = true)) {
                    val bundle = Bundle()
                    bundle.putString("page_name", "Return Reason")
                    val time = ShowpoApplication.getInstance().getTimeSpent("Return Reason")
                    bundle.putLong("time_spent", time)
                    ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle)
                }

                // Each faulty refund option becomes a card; a card whose refundTypeId matches
                // refundType is drawn selected, and continue_btn_2 is enabled for it.
                if (!viewModel.faultyRefundOptions.value!!.isNullOrEmpty()) {
                    for (refundObj in viewModel.faultyRefundOptions.value!!) {
                        val view = layoutInflater.inflate(R.layout.item_refund_option, null)
                            val text = view.findViewById<TextView>(R.id.description)
                        val root = view.findViewById<MaterialCardView>(R.id.refund_type)

                        if(refundObj.refundTypeId == refundType) {
                            rt = root
                            findViewById<TextView>(R.id.continue_btn_2).isEnabled = true
                            findViewById<TextView>(R.id.continue_btn_2).text = "ADD TO RETURN"
                            root.setStrokeColor(getColorStateList(R.color.black))
                            root.findViewById<ImageView>(R.id.select_type).setBackgroundResource(R.drawable.rounded_checkbox_active)
                        } else {
                            root.setStrokeColor(getColorStateList(R.color.divider_gray))
                            root.findViewById<ImageView>(R.id.select_type).setBackgroundResource(R.drawable.round_outline)
                        }

                        text.text = refundObj.refund_message
                        // Tapping a card unmarks the card in rt, marks this one, stores its
                        // refundTypeId and enables continue_btn_2.
                        root.setOnClickListener{
                            if(rt != null) {
                                rt!!.setStrokeColor(getColorStateList(R.color.divider_gray))
                                rt!!.findViewById<ImageView>(R.id.select_type).setBackgroundResource(R.drawable.round_outline)
                            }
                            rt = root
                            root.setStrokeColor(getColorStateList(R.color.black))
                            rt!!.findViewById<ImageView>(R.id.select_type).setBackgroundResource(R.drawable.rounded_checkbox_active)

                            refundType = refundObj.refundTypeId
                            findViewById<TextView>(R.id.continue_btn_2).isEnabled = true
                            findViewById<TextView>(R.id.continue_btn_2).text = "ADD TO RETURN"
                        }

                        refundLayout.addView(view)
                    }
                }

            } else {
                // Builds the result from uploaded URLs, the comment text and refundType; the first
                // selected object is sent as the level1 parent id.
                val data = Intent()
                val inputs = ReturnOptionsSelectedObject(
                    filePathStrings, //selectedImageUrl
                    rObject.id,
                    findViewById<EditText>(R.id.comment_text).text.toString(), //selectedComment
                    refundType, //selectedRefundType
                    rObject.trigger_ticket_creation, //triggerTicketCreation
                    viewModel.selectedObjects.value?.get(0)?.id //level1_parent_id
                )
                // Refund type id to code and multiplier: "0" gives store_credit and 1.0, "1"
                // store_credit and 1.2, "2" full_refund and 1.0, and "3" store_credit and 1.1.
                // Other ids leave both unset.
                if (refundType.isNotBlank()) {
                    when (refundType) {
                        "0" -> {
                            inputs.refundTypeCode = "store_credit"
                            inputs.multiplier = 1.0f
                        }
                        "1" -> {
                            inputs.refundTypeCode = "store_credit"
                            inputs.multiplier = 1.2f
                        }
                        "2" -> {
                            inputs.refundTypeCode = "full_refund"
                            inputs.multiplier = 1.0f
                        }
                        "3" -> {
                            inputs.refundTypeCode = "store_credit"
                            inputs.multiplier = 1.1f
                        }
                    }
                }

                // The analytics event reads the first return item and the same refund id table
                // under other names, for example "1" logs store_credit_120.
                if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release", ignoreCase = true)) {
                    val bundle = Bundle()
                    bundle.putString(
                        "return_session_id",
                        Cache.getInstance(this).getString("returnSessionId")
                    )
                    bundle.putString("product_name", viewModel.productName.value)
                    bundle.putString("sku", viewModel.return_items.value?.items?.get(0)?.sku)
                    bundle.putString(
                        "order_item_id",
                        viewModel.return_items.value?.items?.get(0)?.omsOrderItemId
                    )
                    bundle.putString(
                        "order_number",
                        viewModel.return_items.value?.items?.get(0)?.omsOrderNumber
                    )
                    bundle.putString("trigger_ticket_creation", rObject.trigger_ticket_creation)
                    bundle.putString("level1_parent_id", viewModel.selectedObjects.value?.get(0)?.id)
                    bundle.putString("reason_id", rObject.id)
                    if (refundType.isNotBlank()) {
                        bundle.putString("refund_type_id", refundType)
                        when (refundType) {
                            "0" -> {
                                bundle.putString("refund_type_name", "store_credit_100")
                            }
                            "1" -> {
                                bundle.putString("refund_type_name", "store_credit_120")
                            }
                            "2" -> {
                                bundle.putString("refund_type_name", "full_cash")
                            }
                            "3" -> {
                                bundle.putString("refund_type_name", "store_credit_110")
                            }
                        }
                    }
                    ShowpoApplication.mFirebaseAnalytics.logEvent(
                        "return_selected",
                        bundle
                    )
                }

                // The caller receives the selection as a Gson JSON string under results, so that
                // field layout must match what the caller parses.
                data.putExtra("results", Gson().toJson(inputs))


                data.putExtra(
                    "order_id",
                    viewModel.data.value?.omsOrderItemId
                )


                // reason is the option_text of the first selected object, the top of the chosen
                // trail, not of the leaf reason.
                data.putExtra("reason", viewModel.selectedObjects.value?.get(0)?.option_text)

                data.putExtra("position", position)

                setResult(Activity.RESULT_OK, data)

                finish()
                overridePendingTransition(R.anim.stay, R.anim.slide_down)
            }
        }

        continueBtn2.setOnClickListener {
            val data = Intent()
            // Same result as the first continue button, except that a missing level1 parent id is
            // sent as "" instead of null.
            val inputs = ReturnOptionsSelectedObject(
                filePathStrings, //selectedImageUrl
                rObject.id,
                findViewById<EditText>(R.id.comment_text).text.toString(), //selectedComment
                refundType, //selectedRefundType
                rObject.trigger_ticket_creation, //triggerTicketCreation
                viewModel.selectedObjects.value?.get(0)?.id ?: "" //level1_parent_id
            )

            if (refundType.isNotBlank()) {
                when (refundType) {
                    "0" -> {
                        inputs.refundTypeCode = "store_credit"
                        inputs.multiplier = 1.0f
                    }
                    "1" -> {
                        inputs.refundTypeCode = "store_credit"
                        inputs.multiplier = 1.2f
                    }
                    "2" -> {
                        inputs.refundTypeCode = "full_refund"
                        inputs.multiplier = 1.0f
                    }
                    "3" -> {
                        inputs.refundTypeCode = "store_credit"
                        inputs.multiplier = 1.1f
                    }
                }
            }

            data.putExtra("results", Gson().toJson(inputs))


            data.putExtra(
                "order_id",
                viewModel.data.value?.omsOrderItemId
            )


            data.putExtra("reason", viewModel.selectedObjects.value?.get(0)?.option_text)

            data.putExtra("position", position)

            // The result is set before logging and finishing, so the caller gets it even though
            // this click runs to the end.
            setResult(Activity.RESULT_OK, data)
            if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release", ignoreCase = true)) {
                val bundle = Bundle()
                bundle.putString(
                    "return_session_id",
                    Cache.getInstance(this).getString("returnSessionId")
                )
                bundle.putString("product_name", viewModel.productName.value)
                bundle.putString("sku", viewModel.return_items.value?.items?.get(0)?.sku)
                bundle.putString(
                    "order_item_id",
                    viewModel.return_items.value?.items?.get(0)?.omsOrderItemId
                )
                bundle.putString(
                    "order_number",
                    viewModel.return_items.value?.items?.get(0)?.omsOrderNumber
                )
                bundle.putString("trigger_ticket_creation", rObject.trigger_ticket_creation)
                bundle.putString("level1_parent_id", viewModel.selectedObjects.value?.get(0)?.id)
                bundle.putString("reason_id", rObject.id)
                if (refundType.isNotBlank()) {
                    bundle.putString("refund_type_id", refundType)
                    when (refundType) {
                        "0" -> {
                            bundle.putString("refund_type_name", "store_credit_100")
                        }
                        "1" -> {
                            bundle.putString("refund_type_name", "store_credit_120")
                        }
                        "2" -> {
                            bundle.putString("refund_type_name", "full_cash")
                        }
                        "3" -> {
                            bundle.putString("refund_type_name", "store_credit_110")
                        }
                    }
                }
                ShowpoApplication.mFirebaseAnalytics.logEvent("return_selected", bundle)
            }

            finish()
            overridePendingTransition(R.anim.stay, R.anim.slide_down)

        }

    }


    private fun observeSelectedObjects() {

        // Shows each selected reason's option_text in order, rebuilt from scratch on each
        // emission.
        viewModel.selectedObjects.observe(this) {
            val reasonText = findViewById<LinearLayout>(R.id.reason_form)
            reasonText.removeAllViews()
            it.forEach { rObject ->

                val view = layoutInflater.inflate(R.layout.item_return_reason_selected, null)

                val title = view.findViewById<TextView>(R.id.reason)
                title.text = rObject.option_text
                reasonText.addView(view)
            }
        }

    }

    private fun observeViewData() {
        val cache = Cache.getInstance(this)

        // While loading, the progress dialog shows and the reason list hides; observeReasonObjects
        // makes the list visible again when new reasons arrive.
        viewModel.dataLoading.observe(this) {
            if (it) {
                pDialog.showpoDialog()
                findViewById<View>(R.id.reason_choices).visibility = View.GONE
            } else {
                pDialog.dismissShowpoDialogNew()
                findViewById<View>(R.id.header_layout).visibility = View.VISIBLE
            }
        }

        // An error shows the view model's message, if any, in an alert whose OK button finishes
        // the activity.
        viewModel.error.observe(this) {
            if (it) viewModel.error_message.value?.let { it1 -> showAlert(it1) }
        }

        viewModel.data.observe(this) {
            findViewById<TextView>(R.id.item_name).text = it.productName.toString()
            findViewById<TextView>(R.id.item_size).text = "Size: " + it.size
            findViewById<TextView>(R.id.order_number).text = "Order #" + it.omsOrderNumber

            // For a listed store, faulty_text_1 and text_2 show only when an option with type id 2
            // exists. When the options are null or empty, the header texts are left untouched.
            // Unlisted stores always get faulty_text_2.
            if (cashRefundArrayFaulty.contains(
                    StringHelper.getStore(cache.getString("WEBSITE_ID")))) {
                if (viewModel.faultyRefundOptions.value != null) {
                    if (!viewModel.faultyRefundOptions.value!!.isNullOrEmpty()) {
                        val cashRefundObject: RefundOptionsObject? =
                            viewModel.faultyRefundOptions.value!!.find { it.refundTypeId == "2" }
                        if (cashRefundObject == null) {
                            findViewById<TextView>(R.id.text_1).text =
                                getString(R.string.faulty_text_2)
                            findViewById<TextView>(R.id.text_2).visibility = View.GONE
                        } else {
                            findViewById<TextView>(R.id.text_1).text =
                                getString(R.string.faulty_text_1)
                            findViewById<TextView>(R.id.text_2).visibility = View.VISIBLE
                        }
                    }
                }
            } else {
                findViewById<TextView>(R.id.text_1).text =
                    getString(R.string.faulty_text_2)
                findViewById<TextView>(R.id.text_2).visibility = View.GONE
            }

            // A numeric price is formatted with grouping and two decimals; for example, 1234.5
            // gives "1,234.50" in an English locale, after the store's currency prefix. A
            // non-numeric price shows 0.00.
            if(it.price.toFloatOrNull() != null) {
                findViewById<TextView>(R.id.item_price).text =
                    StringHelper.getCurrency(cache.getString("WEBSITE_ID")) + String.format(
                        "%,.2f",
                        it.price.toFloatOrNull()
                    )
            } else {
                findViewById<TextView>(R.id.item_price).text =
                    StringHelper.getCurrency(cache.getString("WEBSITE_ID")) + "0.00"
            }
        }

    }


    /**
     * Both launchers are assigned in onCreate; SelectImage and openCamera call them through ?. and
     * so do nothing if they are null.
     */
    var takePhotoLauncher: ActivityResultLauncher<Intent>? = null
    var selectImageLauncher: ActivityResultLauncher<Intent>? = null


    fun showBottomSheet() {
        if (mBottomSheetDialog == null) {
            mBottomSheetDialog =
                BottomSheetDialog(this, R.style.MyBottomSheetDialogTheme)
        }
        val displayMetrics = resources.displayMetrics
        val sixteenDps = resources.getDimensionPixelSize(R.dimen.fifteen_dp_fixed)
        val deviceHeight = displayMetrics.heightPixels
        // Setting the content on every show replaces the old views, so the two listeners below are
        // attached to fresh views each time.
        mBottomSheetDialog!!.setContentView(R.layout.picture_bottom_sheet)

        mBottomSheetDialog?.findViewById<View>(R.id.upload_photo)?.setOnClickListener {
            // Each option starts its picker and then dismisses the sheet, so it is hidden when the
            // picker result comes back.
            SelectImage()
            mBottomSheetDialog!!.dismiss()
        }

        mBottomSheetDialog?.findViewById<View>(R.id.take_photo)?.setOnClickListener {
            openCamera()
            mBottomSheetDialog!!.dismiss()
        }
        mBottomSheetDialog!!.show()
    }

    /**
     * The file gets a prefix with the current timestamp and the suffix .png in the app's external
     * pictures dir; createTempFile adds characters that keep the name unique.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File? {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val fileName = "JPEG_" + timeStamp + "_"
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            fileName,  /* prefix */
            ".png",  /* suffix */
            storageDir /* directory */
        )
    }

    /**
     * Opens a chooser for any app that returns image content; the pick arrives in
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
     * Request code passed to requestPermissions for the camera permission.
     */
    private val MY_CAMERA_REQUEST_CODE = 100

    private fun openCamera() {
        // When permission is denied, this call only requests it and launches nothing; a later tap
        // checks the permission again.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_DENIED
        ) ActivityCompat.requestPermissions(
            this, arrayOf(Manifest.permission.CAMERA),
            MY_CAMERA_REQUEST_CODE
        ) else {
            val intent = Intent(
                MediaStore.ACTION_IMAGE_CAPTURE
            )
            // The capture intent is launched only when some app can handle it, and only once the
            // target file exists.
            if (intent.resolveActivity(packageManager) != null) {

                // Create the File where the photo should go
                var photoFile: File? = null
                try {
                    photoFile = createImageFile()
                } catch (ex: IOException) {
                    Toast.makeText(this, "Failed " + ex.message, Toast.LENGTH_SHORT).show()
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    photoPath = photoFile.absolutePath
                    // The authority string must match a FileProvider declared in the manifest, or
                    // getUriForFile throws.
                    photoUri = FileProvider.getUriForFile(
                        this,
                        "com.elvetia.showpo",
                        photoFile
                    )
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                    takePhotoLauncher?.launch(intent)
                }
            }
        }
    }


    /**
     * Deletes the stored object first and removes the entry from all three lists only after the
     * delete succeeds; on failure the lists and thumbnails stay as they were.
     */
    private fun RemoveImageFromFirebase(index: Int) {
        val dialog = ProgressDialog(this)
        dialog.setTitle("Removing...")
        dialog.show()
        // Assumes index is still valid when tapped; reloadImages rebinds the close listeners after
        // each change so indexes follow the list.
        fileRefs[index].delete().addOnSuccessListener {
            filePaths.removeAt(index)
            filePathStrings.removeAt(index)
            fileRefs.removeAt(index)
            reloadImages()
            dialog.dismiss()

        }.addOnFailureListener { e ->
            dialog.dismiss()

            Toast.makeText(this, "Failed " + e.message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Delete that does not wait for its result, used during resets and failed uploads; only a
     * failure shows a toast.
     */
    private fun RemoveImageFromFirebase(ref: StorageReference) {
        ref.delete().addOnSuccessListener {
        }.addOnFailureListener { e ->
            Toast.makeText(this, "Failed " + e.message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Returns MB as bytes / 1048576. Content Uris use the stream's available() count, file Uris
     * the file length, and other schemes or errors give 0.0.
     */
    fun getImageSizeFromUriInMegaByte(context: Context, uri: Uri): Double {
        var sizeInBytes: Double = 0.0
        when (uri.scheme) {
            ContentResolver.SCHEME_CONTENT -> {
                sizeInBytes = try {
                    context.contentResolver.openInputStream(uri)?.use { it.available().toDouble() } ?: 0.0
                } catch (e: Exception) {
                    e.printStackTrace()
                    0.0
                }
            }
            ContentResolver.SCHEME_FILE -> {
                sizeInBytes = try {
                    File(uri.path).length().toDouble()
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }?: 0.0
            }
            else -> {

            }
        }
        // For example, 3,145,728 bytes gives 3.0; callers multiply back by 1024 * 1024 to compare
        // against the byte limit.
        return sizeInBytes / (1024 * 1024)
    }

    private fun uploadImageToFirebase(fileToUpload: Uri?) {
        // Uploads only when the size is under 5,000,000 bytes; for example, 3.0 MB gives 3,145,728
        // and passes. A size that reads as 0.0 also passes, and a failing check shows no message.
        if (fileToUpload != null && getImageSizeFromUriInMegaByte(this, fileToUpload) * 1024 * 1024 < 5000000) {
            val progressDialog = ProgressDialog(this)
            progressDialog.setTitle("Uploading...")
            progressDialog.show()

            //image upload
            val random =
                Cache.getInstance(this).getString("returnSessionId") + "_" + System.currentTimeMillis() / 1000 + ".jpg"
            // The object name is the return session id plus the current time in whole seconds,
            // with .jpg.
            val ref = storageReference?.child("returns/images/$random")
            val uploadTask =
                ref?.putFile(fileToUpload)
            // The reference is recorded as soon as the bytes are stored; the URL and Uri are
            // added, and the thumbnails redrawn, only once the download URL resolves.
            uploadTask?.addOnSuccessListener { taskSnapshot: UploadTask.TaskSnapshot? ->
                fileRefs.add(ref!!)
                ref.downloadUrl.addOnSuccessListener{
                    filePathStrings.add(it.toString())
                    filePaths.add(fileToUpload)
                    reloadImages()
                    progressDialog.dismiss()
                }?.addOnFailureListener{
                    // When the URL cannot be fetched, the stored object is deleted and its
                    // reference dropped again, so the three lists stay the same length.
                    RemoveImageFromFirebase(fileRefs.last())
                    fileRefs.removeLast()
                    Toast.makeText(this, "Failed " + it.message, Toast.LENGTH_SHORT)
                        .show()
                    progressDialog.dismiss()
                }
            }?.addOnFailureListener { e ->
                progressDialog.dismiss()

                Toast.makeText(this, "Failed " + e.message, Toast.LENGTH_SHORT)
                    .show()
            }
                ?.addOnProgressListener { taskSnapshot ->
                    val progress =
                        (100.0
                                * taskSnapshot.bytesTransferred
                                / taskSnapshot
                            .totalByteCount)
                    // Percent of bytes sent; for example, 250,000 of 1,000,000 bytes gives
                    // "Uploaded 25%".
                    progressDialog.setMessage("Uploaded " + progress.toInt() +"%")
                }
        }
    }

    /**
     * Camera version: the caller has already checked the JPEG size, and the bitmap is compressed
     * again here at quality 100 and sent as bytes.
     */
    private fun uploadImageToFirebase(fileToUpload: Uri, bitmap: Bitmap?, dataSize: Int) {
        if (bitmap != null && dataSize < 5000000) {
            val progressDialog = ProgressDialog(this)
            progressDialog.setTitle("Uploading...")
            progressDialog.show()

            //image upload
            val random =
                Cache.getInstance(this).getString("returnSessionId") + "_" + System.currentTimeMillis() / 1000 + ".jpg"
            val ref = storageReference?.child("returns/images/$random")

            val bao = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao)
            val data: ByteArray = bao.toByteArray()
            val uploadTask =
                ref?.putBytes(data)
            uploadTask?.addOnSuccessListener { taskSnapshot: UploadTask.TaskSnapshot? ->
                fileRefs.add(ref!!)
                ref.downloadUrl.addOnSuccessListener{
                    filePathStrings.add(it.toString())
                    filePaths.add(fileToUpload)
                    reloadImages()
                    progressDialog.dismiss()
                }?.addOnFailureListener{
                    RemoveImageFromFirebase(fileRefs.last())
                    fileRefs.removeLast()
                    Toast.makeText(this, "Failed " + it.message, Toast.LENGTH_SHORT)
                        .show()
                    progressDialog.dismiss()
                }
            }?.addOnFailureListener { e ->
                progressDialog.dismiss()

                Toast.makeText(this, "Failed " + e.message, Toast.LENGTH_SHORT)
                    .show()
            }
                ?.addOnProgressListener { taskSnapshot ->
                    val progress =
                        (100.0
                                * taskSnapshot.bytesTransferred
                                / taskSnapshot
                            .totalByteCount)
                    progressDialog.setMessage("Uploaded " + progress.toInt() +"%")
                }
        }
    }

    /**
     * Used for view model errors; OK both dismisses the dialog and closes the activity.
     */
    private fun showAlert(message: String) {
        AlertDialog.Builder(this)
            .setTitle("Error")
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            .show()
    }
}
