package com.elvetia.showpo.returns

import android.content.Intent
import android.view.View
import android.widget.HorizontalScrollView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.DataCollector
import com.braintreepayments.api.PayPalClient
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView
import com.elvetia.showpo.Cache
import com.elvetia.showpo.data.remote.model.RefundOptionsObject
import com.elvetia.showpo.data.remote.model.ReturnShippingDetails
import com.elvetia.showpo.databinding.ActivityReturnsRefundidBinding
import com.elvetia.showpo.utils.ProgressDialogUtils
import com.visenze.datatracking.Tracker
import com.visenze.visearch.android.ProductSearch
import dagger.android.support.DaggerAppCompatActivity
import java.util.Collections
import javax.inject.Inject

class ReturnsActivity3 : DaggerAppCompatActivity(), View.OnClickListener {
    internal var track = true
    var mPaypalPayment: View? = null
    private var mBrainTreeClient: BraintreeClient? = null

    private var canGooglepay = false
    var mAdyenPayment: View? = null
    var mGooglePayment: View? = null
    private var mPaymentsClient: PaymentsClient? = null
    private var payPalClient: PayPalClient? = null
    private var mDataCollectorClient: DataCollector? = null

    private var isBraintreeSetup = false

    private lateinit var binding: ActivityReturnsRefundidBinding
    /**
     * Starts as an immutable empty list, so reads before data arrives see no entries.
     */
    var cashRefundArray: List<String> = Collections.emptyList()

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The factory is injected by Dagger during onCreate, so reading viewModel before injection
     * throws because viewModelFactory is still uninitialized.
     */
    val viewModel: ReturnsViewModel by viewModels { viewModelFactory }
    var paymentBottomSheet: BottomSheetDialog? = null
    var zeroTotal = false
    var scPayment = 0.0

    /**
     * This runs when the activity object is constructed, before onCreate, so getInstance receives
     * an activity that has not been created yet.
     */
    private val cache: Cache = Cache.getInstance(this)
    private var refundTypeObject: RefundOptionsObject? = null
    var caseType: Int = 0
    var selectedShipping: ReturnShippingDetails? = null
    var shippingCost: Double = 0.toDouble()
    private var refundType = ""
    /**
     * Built at construction time too, before any window exists.
     */
    val pDialog = ProgressDialogUtils(this)
    var selectedPaymentMethod = ""
    private var doSubmit = false
    private var checkPaymentMethods: List<String> = Collections.emptyList()

    private var mTrackerYMLT: Tracker? = null
    private var mProdSearchYMLT: ProductSearch? = null
    internal var mEmarsysScroller: HorizontalScrollView? = null
    var billingCountryCode = ""

    /**
     * Launchers must be registered before the activity reaches STARTED, or registration throws.
     */
    var refundidLauncher: ActivityResultLauncher<Intent>? = null
    var resultLauncher: ActivityResultLauncher<Intent>? = null
    var roview: MaterialCardView? = null
    var page: Int = 0
}
