/*
 * Shows a size guide for the brand id passed in the launching intent's "brand" extra. After
 * injection and view lookup, checkSizeType asks the view model for the chart type and routes to
 * one of two loaders. checkShoeSizeGuide draws a single table straight into the brand table.
 * checkSizeGuide draws one button per unit, a brand table through changeSizeData and a conversion
 * table. Every table is built in code as TableRows of TextViews: a header row, a divider, then one
 * row per index up to the longest column, with dividers between rows. The progress dialog opened
 * by checkSizeType is closed by whichever loader's observer answers, and a static cm/in chart with
 * toggle buttons is the fallback when no unit data arrives.
 */
package com.elvetia.showpo

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.elvetia.showpo.SizeGuide.SizeGuideActivityViewModel
import com.elvetia.showpo.model.SizeTableData
import com.elvetia.showpo.utils.ProgressDialogUtils

import javax.inject.Inject

import unnamed.DaggerSizeGuideActivityComponent
import unnamed.SizeGuideActivityModule

/**
 * Screen that fetches and draws size charts; it handles clicks on its toolbar back arrow, its
 * measure link and its static cm/in buttons through onClick.
 */
class KotlinSizeGuideActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Injected context, used only by onClick to load button drawables and colours; tables built in
     * the observers use the activity itself as their context.
     */
    @Inject
    lateinit var context: Context

    /**
     * Source of the three LiveData requests (chart type, shoe chart and clothes chart), each keyed
     * by the same size_chart_id, store_id and token map.
     */
    @Inject
    lateinit var activityViewModel: SizeGuideActivityViewModel

    /**
     * Progress dialog shown by checkSizeType and dismissed by the loader observer that answers, or
     * by checkSizeType itself when the response has no data.
     */
    @Inject
    lateinit var pDialog: ProgressDialogUtils

    /**
     * Supplies WEBSITE_ID and API_TOKEN, which are read afresh each time a request map is built.
     */
    @Inject
    lateinit var cache: Cache

    /**
     * Label above the note message; it is shown and hidden together with mNoteMessage whenever a
     * response does or does not carry a note.
     */
    private var mNote: TextView? = null

    private var mNoteMessage: TextView? = null

    private var mTitle: TextView? = null

    /**
     * Static cm/in toggle buttons; initViews hides them, and only the fallback branch of
     * checkSizeGuide shows them again.
     */
    private var mCmButton: TextView? = null

    private var mInButton: TextView? = null

    private var mMeasure: TextView? = null

    private var mBack: ImageView? = null

    /**
     * Static inch table; it is visible only after the in button is clicked or when a shoe response
     * has no sizes.
     */
    private var mInTable: TableLayout? = null

    /**
     * Container for the unit buttons generated from data.units; its children are removed before
     * each rebuild.
     */
    private var mCmInButtons: LinearLayout? = null

    private var mCmTable: TableLayout? = null

    /**
     * Conversion table filled by checkSizeGuide; it sits inside mConversionLayout, which is made
     * visible only once a body row has been added.
     */
    private var mConversionTable: TableLayout? = null

    /**
     * Shared by the shoe chart and changeSizeData; both clear it before filling it, so only one
     * chart is shown at a time.
     */
    private var mBrandTable: TableLayout? = null

    private var mScroller: ScrollView? = null

    private var mConversionLayout: View? = null

    /**
     * Every unit button made by checkSizeGuide, so that a click can reset all of them to the
     * unselected look before highlighting one.
     */
    private val mDynamicSizeButtons = ArrayList<TextView>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run first: checkSizeType below needs pDialog, cache and
        // activityViewModel, and onClick needs context. The lateinit fields throw if they are read
        // before this runs.
        initComponents()
        setContentView(R.layout.activity_kotlin_size_guide)
        // Views are looked up after setContentView and before any request, since the observers
        // write into these fields as soon as a result arrives.
        initViews()
        if (intent != null) {
            // Without a brand extra no request is made, and the screen keeps the hidden state set
            // by initViews.
            if (intent.getStringExtra("brand") != null) {
                val brand = intent.getStringExtra("brand")
                checkSizeType(brand!!)
            }
        }
    }

    private fun initComponents() {
        // Builds the component with a module that receives this activity, then injects the four
        // @Inject fields above.
        DaggerSizeGuideActivityComponent.builder()
                .SizeGuideActivityModule(SizeGuideActivityModule(this))
                .create(this)
                .build().inject(this)

    }

    /*Init all the views*/
    private fun initViews() {
        mNote = findViewById(R.id.note)
        mNoteMessage = findViewById(R.id.note_message)
        mTitle = findViewById(R.id.toolbar_logo)
        mCmButton = findViewById(R.id.cm_button)
        mInButton = findViewById(R.id.in_button)
        mMeasure = findViewById(R.id.how_to_measure)
        mBack = findViewById(R.id.back_toolbar)
        mScroller = findViewById(R.id.scroll_view)
        mCmTable = findViewById(R.id.cm_layout)
        mInTable = findViewById(R.id.in_layout)
        mConversionTable = findViewById(R.id.conversion_chart_table)
        mBrandTable = findViewById(R.id.brand_layout)
        mConversionLayout = findViewById(R.id.conversion_chart_layout)
        mCmInButtons = findViewById(R.id.dynamic_button_layout)

        // All tabs and tables start hidden; a response later decides which chart and which
        // controls become visible.
        mCmButton!!.setOnClickListener(this)
        mCmButton!!.visibility = View.GONE
        mInButton!!.setOnClickListener(this)
        mInButton!!.visibility = View.GONE
        mMeasure!!.setOnClickListener(this)
        mBack!!.setOnClickListener(this)
        mCmTable!!.visibility = View.GONE
        mInTable!!.visibility = View.GONE
        mConversionLayout!!.visibility = View.GONE
        mCmInButtons!!.visibility = View.GONE
    }

    /*handles click events and switches tables according to onClick*/
    override fun onClick(v: View) {
        // Dispatches on the clicked view's id; each id matches one listener set in initViews.
        when (v.id) {
            // Selects centimetres. The cm button gets a solid black background with white text,
            // the inch button returns to the bordered look with black text, and only the cm table
            // stays visible.
            R.id.cm_button -> {
                mInButton!!.background = context.getDrawable(R.drawable.custom_color_border)
                mInButton!!.setTextColor(context.getColor(R.color.black))
                mCmButton!!.setBackgroundColor(context.getColor(R.color.black))
                mCmButton!!.setTextColor(context.getColor(R.color.white))
                mCmTable!!.visibility = View.VISIBLE
                mInTable!!.visibility = View.GONE
            }

            // Mirror of the cm case with the roles swapped, so exactly one of the two static
            // tables is visible after either click.
            R.id.in_button -> {
                mCmButton!!.background = context.getDrawable(R.drawable.custom_color_border)
                mCmButton!!.setTextColor(context.getColor(R.color.black))
                mInButton!!.setBackgroundColor(context.getColor(R.color.black))
                mInButton!!.setTextColor(context.getColor(R.color.white))
                mInTable!!.visibility = View.VISIBLE
                mCmTable!!.visibility = View.GONE
            }

            R.id.how_to_measure -> {
                //Show BOTTOM part of the scroll view
                mScroller!!.fullScroll(View.FOCUS_DOWN)
            }

            // The transition is set right after finish so that it applies to this activity's exit
            // animation.
            R.id.back_toolbar -> {
                finish()
                overridePendingTransition(R.anim.to_right, R.anim.to_left)
            }
        }
    }

    /*Handle switching of size guide according to size type
     * checkSizeGuide(size clothes) or checkShoeSizeGuide(shoe)
     * @param brand*/
    fun checkSizeType(brand: String) {
        // The dialog stays up across two requests. It is closed in the observer of checkSizeGuide
        // or checkShoeSizeGuide, not in the success branches here.
        pDialog.showpoDialog()
        // Request map with the keys shared by all three requests; checkSizeGuide and
        // checkShoeSizeGuide each build the same map again for their own call.
        val input = HashMap<String, String>()
        input["size_chart_id"] = brand
        input["store_id"] = cache.getString("WEBSITE_ID")
        input["token"] = cache.getString("API_TOKEN")

        // The observer is bound to this activity's lifecycle, so it is removed when the activity
        // is destroyed.
        activityViewModel.getSizeGuideType(input).observe(this, Observer { res ->
            if (res != null) {
                if (res.data != null) {
                    if (res.data!!.type != null && !res.data!!.type.isBlank()) {
                        // The type selects the loader. Clothes-with-units and shoes both reuse the
                        // brand id, while any other non-blank type, and a blank or null one, loads
                        // the fixed Size_Chart_Clothes chart instead of the brand's own.
                        if (res.data!!.type == "size_chart_clothes_with_units") {
                            checkSizeGuide(brand)
                        } else if (res.data!!.type == "size_chart_shoes") {
                            checkShoeSizeGuide(brand)
                        } else {
                            checkSizeGuide("Size_Chart_Clothes")
                        }
                    } else {
                        checkSizeGuide("Size_Chart_Clothes")
                    }
                } else {
                    // With no data there is nothing to draw, so the dialog is closed and the
                    // screen exits.
                    pDialog.dismissShowpoDialogNew()
                    finish()
                }
            }
        })
    }

    /*Handle shoe size guide
     * @param brand*/
    fun checkShoeSizeGuide(brand: String) {
        // Clears any chart already in the brand table and hides the note until the response shows
        // whether one exists.
        mBrandTable!!.removeAllViews()
        if (mNoteMessage != null) {
            mNoteMessage!!.visibility = View.GONE
        }
        if (mNote != null) {
            mNote!!.visibility = View.GONE
        }
        val params = HashMap<String, String>()
        params.put("size_chart_id", brand)
        params.put("store_id", cache.getString("WEBSITE_ID"))
        params.put("token", cache.getString("API_TOKEN"))

        // Reads response.data without a null check; sizes is a list of columns, each holding a
        // headerText and a list of row strings.
        activityViewModel.getSizeGuideShoes(params).observe(this, Observer { response ->
            // Table views are created with the activity as their context
            val context: Context = this
            pDialog.dismissShowpoDialogNew()
            // Shoe charts show no measuring guide, so both the guide image and the link to it are
            // hidden.
            findViewById<View>(R.id.how_to_measure_image).visibility = View.GONE
            if (mMeasure != null) {
                mMeasure!!.visibility = View.GONE
            }
            if (mTitle != null) {
                // The title comes straight from the response and is made visible at the end,
                // whether or not sizes is empty.
                mTitle!!.text = response.data.title
            }
            val sizeChart = response.data.sizes
            // An empty sizes list skips the table entirely, hides the brand table and shows the
            // static inch table instead.
            if (!sizeChart.isEmpty()) {
                val note = response.data.note
                // A null note hides both note views; any non-null note, even an empty one, shows
                // them.
                if (note != null) {
                    if (mNoteMessage != null) {
                        mNoteMessage!!.text = note
                    }
                    if (mNoteMessage != null) {
                        mNoteMessage!!.visibility = View.VISIBLE
                    }
                    if (mNote != null) {
                        mNote!!.visibility = View.VISIBLE
                    }
                } else {
                    if (mNoteMessage != null) {
                        mNoteMessage!!.visibility = View.GONE
                    }
                    if (mNote != null) {
                        mNote!!.visibility = View.GONE
                    }
                }
                // Header row: one cell per column with even indexes (0, 2, 4, ...) shaded gray,
                // while the largest row count among the columns is recorded for the body loop.
                val tableRow = TableRow(context)
                var biggestColumn = 0
                val tableLayoutParams = TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                        TableLayout.LayoutParams.WRAP_CONTENT)
                tableRow.layoutParams = tableLayoutParams
                tableRow.minimumHeight = resources.getDimension(R.dimen.fifty_dp).toInt()
                var counter = 0
                for (column in sizeChart) {
                    val cell = TextView(context)
                    cell.layoutParams = TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT)
                    cell.setTextAppearance(context, R.style.SubHeading2)
                    cell.gravity = Gravity.CENTER
                    cell.isAllCaps = true
                    // Setting height on the attached params replaces the WRAP_CONTENT given above
                    // with the fifty_dp dimension.
                    cell.layoutParams.height = resources.getDimension(R.dimen.fifty_dp).toInt()
                    if (counter % 2 == 0) {
                        cell.setBackgroundColor(resources.getColor(R.color.size_guide_gray))
                    }
                    cell.text = column.headerText
                    tableRow.addView(cell)
                    counter++
                    if (column.rows.size > biggestColumn) {
                        biggestColumn = column.rows.size
                    }
                }
                if (mBrandTable != null) {
                    mBrandTable!!.addView(tableRow)
                }

                //Create rows with border
                val borderTableRow = TableRow(context)
                val borderTableParams = TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                        TableLayout.LayoutParams.WRAP_CONTENT)
                // Divider thickness is one_dp_fixed times 1.5, truncated to an int: a 2 px
                // dimension gives 3 px, and a 3 px dimension gives 4 px.
                val dividerWidth = resources.getDimension(R.dimen.one_dp_fixed).toInt()
                val dividerHeight = (dividerWidth * 1.5).toInt()
                borderTableRow.layoutParams = borderTableParams
                borderTableRow.layoutParams.height = dividerHeight
                borderTableRow.setBackgroundColor(resources.getColor(R.color.divider_gray))

                // A single view stretched across the divider row draws a full-width gray line
                // under the header.
                val border = View(context)
                val borderParams = TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                        TableLayout.LayoutParams.MATCH_PARENT)
                border.layoutParams = borderParams
                border.setBackgroundColor(resources.getColor(R.color.divider_gray))
                border.layoutParams.height = dividerHeight
                borderTableRow.addView(border)


                if (mBrandTable != null) {
                    mBrandTable!!.addView(borderTableRow)
                }

                // Row i takes the i-th entry of every column. With columns of 4, 6 and 5 rows,
                // rows 4 and 5 are blank in the first column, and row 5 is blank in the third.
                var i = 0
                while (i < biggestColumn) {
                    val tableRow = TableRow(context)
                    tableRow.layoutParams = TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.WRAP_CONTENT)
                    tableRow.minimumHeight = resources.getDimension(R.dimen.fifty_dp).toInt()
                    var j = 0
                    val listSize = sizeChart.size
                    while (j < listSize) {
                        val cell = TextView(context)
                        cell.layoutParams = TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                                TableRow.LayoutParams.WRAP_CONTENT)
                        cell.setTextAppearance(context, R.style.SubHeading3)
                        cell.gravity = Gravity.CENTER
                        cell.layoutParams.height = resources.getDimension(R.dimen.fifty_dp).toInt()
                        // Column shading uses the same even-index rule as the header, so shaded
                        // cells line up into gray stripes.
                        if (j % 2 == 0) {
                            cell.setBackgroundColor(resources.getColor(R.color.size_guide_gray))
                        }
                        // getOrNull with an empty-string fallback lets shorter columns yield blank
                        // cells instead of throwing.
                        cell.text = sizeChart[j].rows.getOrNull(i) ?: ""
                        tableRow.addView(cell)
                        j++
                    }
                    if (mBrandTable != null) {
                        mBrandTable!!.addView(tableRow)
                    }
                    /*Create row bottom border*/
                    if (i != biggestColumn - 1) {
                        // A divider follows each body row except the last. With 6 rows that gives
                        // 5 dividers, so the table holds 13 children: the header, its divider, the
                        // 6 rows and the 5 dividers.
                        val dividerBottomTableRow = TableRow(context)
                        dividerBottomTableRow.layoutParams = TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                                TableLayout.LayoutParams.WRAP_CONTENT)
                        dividerBottomTableRow.layoutParams.height = dividerHeight
                        dividerBottomTableRow.setBackgroundColor(resources.getColor(R.color.divider_gray))

                        val borderBottom = View(context)
                        val borderBottomParams = TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                                TableLayout.LayoutParams.MATCH_PARENT)
                        borderBottom.layoutParams = borderBottomParams
                        borderBottom.setBackgroundColor(resources.getColor(R.color.divider_gray))
                        borderBottom.layoutParams.height = dividerHeight
                        dividerBottomTableRow.addView(borderBottom)
                        if (mBrandTable != null) {
                            mBrandTable!!.addView(dividerBottomTableRow)
                        }
                    }
                    i++
                }
                // Shows the filled table and hides the inch table, which is the fallback for the
                // empty case.
                mBrandTable?.visibility = View.VISIBLE
                mInTable?.visibility = View.GONE
            } else {
                //Hide size guide and show custom size
                mBrandTable?.visibility = View.GONE
                mInTable?.visibility = View.VISIBLE
            }
            mTitle?.visibility = View.VISIBLE
        })
    }

    /*Handle standard size guide
     * @param brand*/
    fun checkSizeGuide(brand: String) {
        // Same request keys as checkSizeType, with the id chosen there (either the brand id or
        // Size_Chart_Clothes).
        val input = HashMap<String, String>()
        input["size_chart_id"] = brand
        input["store_id"] = cache.getString("WEBSITE_ID")
        input["token"] = cache.getString("API_TOKEN")

        // res.data may be null; then the title stays unchanged and the else branch shows the
        // static cm chart.
        activityViewModel.getSizeGuideObject(input).observe(this, Observer { res ->
            // Buttons and table views are created with the activity as their context
            val context: Context = this
            pDialog.dismissShowpoDialogNew()
            val data = res.data
            if (mTitle != null && data != null) {
                mTitle!!.text = data.title
            }
            // units lists the unit names, and sizes maps each name to its list of columns.
            // conversionChart is a separate list of columns drawn into the conversion table.
            if (data != null && data.units != null) {
                val note = data.note
                val units = data.units
                val conversionChart = data.conversionChart
                val sizeChart = data.sizes
                if (note != null) {
                    if (mNoteMessage != null) {
                        mNoteMessage!!.text = note
                    }
                    if (mNoteMessage != null) {
                        mNoteMessage!!.visibility = View.VISIBLE
                    }
                    if (mNote != null) {
                        mNote!!.visibility = View.VISIBLE
                    }
                } else {
                    if (mNoteMessage != null) {
                        mNoteMessage!!.visibility = View.GONE
                    }
                    if (mNote != null) {
                        mNote!!.visibility = View.GONE
                    }
                }

                /*Check if there is data before fetching it*/
                if (!units.isEmpty() && !sizeChart.isEmpty()) {
                    // With units and sizes both present, the static cm/in buttons are replaced by
                    // one generated button per unit, and any old generated buttons are removed
                    // from the container first.
                    mCmButton!!.visibility = View.GONE
                    mInButton!!.visibility = View.GONE
                    mCmInButtons!!.visibility = View.VISIBLE
                    mCmInButtons!!.removeAllViews()

                    // counter rises only on the first pass, so only the first unit starts selected
                    // and has its table drawn straight away.
                    var counter = 0
                    for (unitSHOW in units) {
                        val dynamicBtn = TextView(context)
                        dynamicBtn.layoutParams = TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                                TableRow.LayoutParams.WRAP_CONTENT)
                        // Padding is one_dp_fixed times 8 vertically and times 23 horizontally; a
                        // 3 px dimension gives 24 px and 69 px.
                        val verticalPadding =
                                resources.getDimension(R.dimen.one_dp_fixed).toInt() * 8
                        val horizontalPadding =
                                resources.getDimension(R.dimen.one_dp_fixed).toInt() * 23
                        dynamicBtn.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

                        dynamicBtn.setTextAppearance(context, R.style.Heading2)
                        dynamicBtn.gravity = Gravity.CENTER
                        dynamicBtn.isAllCaps = true
                        // Unit names are parsed as HTML in legacy mode, so entities and simple
                        // tags in them render as styled text.
                        dynamicBtn.text = Html.fromHtml(unitSHOW, Html.FROM_HTML_MODE_LEGACY)
                        if (counter == 0) {
                            dynamicBtn.setBackgroundColor(resources.getColor(R.color.black))
                            dynamicBtn.setTextColor(resources.getColor(R.color.white))
                            // A unit with no entry in sizes leaves the brand table empty, because
                            // initial drawing only happens through changeSizeData.
                            val sizeData = sizeChart[unitSHOW]
                            if (sizeData != null) {
                                changeSizeData(sizeData)
                            }
                            counter++
                        } else {
                            dynamicBtn.setBackgroundDrawable(resources.getDrawable(R.drawable.custom_color_border))
                            dynamicBtn.setTextColor(resources.getColor(R.color.black))
                        }

                        // Recorded before the listener is set so the listener's reset loop also
                        // covers this button.
                        mDynamicSizeButtons.add(dynamicBtn)
                        // A click restyles every recorded button to the bordered look, marks the
                        // clicked one black with white text, and redraws the brand table from that
                        // unit's columns; changeSizeData clears the table first.
                        dynamicBtn.setOnClickListener { v ->
                            //Reset all to normal theme
                            for (textView in mDynamicSizeButtons) {
                                if (textView is TextView) {
                                    textView.setBackgroundDrawable(resources.getDrawable(R.drawable.custom_color_border))
                                    textView.setTextColor(resources.getColor(R.color.black))
                                }
                            }
                            if (v is TextView) {
                                v.setBackgroundColor(resources.getColor(R.color.black))
                                v.setTextColor(resources.getColor(R.color.white))
                            }
                            // The lookup is repeated on each click, so a unit missing from sizes
                            // leaves the previous unit's table in place.
                            val sizeData = sizeChart[unitSHOW]
                            if (sizeData != null) {
                                changeSizeData(sizeData)
                            }
                        }
                        mCmInButtons!!.addView(dynamicBtn)
                    }
                }
                /*This does the conversion table*/
                if (!conversionChart.isEmpty()) {
                    // The conversion table uses the same header, divider, body and row-divider
                    // layout as the brand tables, but it goes into mConversionTable and every cell
                    // is parsed as HTML.
                    val tableRow = TableRow(context)
                    var biggestColumn = 0
                    val tableLayoutParams = TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.WRAP_CONTENT)

                    tableRow.layoutParams = tableLayoutParams
                    tableRow.minimumHeight = resources.getDimension(R.dimen.fifty_dp).toInt()
                    var counter = 0
                    for (table in conversionChart) {
                        val cell = TextView(context)
                        cell.layoutParams = TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                                TableRow.LayoutParams.WRAP_CONTENT)
                        cell.setTextAppearance(context, R.style.SubHeading2)
                        cell.gravity = Gravity.CENTER
                        cell.isAllCaps = true
                        cell.layoutParams.height = resources.getDimension(R.dimen.fifty_dp).toInt()
                        if (counter % 2 == 0) {
                            cell.setBackgroundColor(resources.getColor(R.color.size_guide_gray))
                        }
                        cell.text = Html.fromHtml(table.headerText, Html.FROM_HTML_MODE_LEGACY)
                        tableRow.addView(cell)
                        counter++
                        if (table.rows.size > biggestColumn) {
                            biggestColumn = table.rows.size
                        }
                    }
                    if (mConversionTable != null) {
                        mConversionTable!!.addView(tableRow)
                    }

                    //Create rows with border
                    val borderTableRow = TableRow(context)
                    val borderTableParams = TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.WRAP_CONTENT)
                    // Same truncated 1.5 times one_dp_fixed thickness as the other tables.
                    val dividerWidth = resources.getDimension(R.dimen.one_dp_fixed).toInt()
                    val dividerHeight = (dividerWidth * 1.5).toInt()
                    borderTableRow.layoutParams = borderTableParams
                    borderTableRow.layoutParams.height = dividerHeight
                    borderTableRow.setBackgroundColor(resources.getColor(R.color.divider_gray))

                    val border = View(context)
                    val borderParams = TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.MATCH_PARENT)
                    border.layoutParams = borderParams
                    border.setBackgroundColor(resources.getColor(R.color.divider_gray))
                    border.layoutParams.height = dividerHeight
                    borderTableRow.addView(border)


                    if (mConversionTable != null) {
                        mConversionTable!!.addView(borderTableRow)
                    }

                    var i = 0
                    // Body rows fill gaps in shorter columns with empty strings, as in the shoe
                    // table.
                    while (i < biggestColumn) {
                        val conversionTableRow = TableRow(context)
                        conversionTableRow.layoutParams = TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                                TableLayout.LayoutParams.WRAP_CONTENT)
                        conversionTableRow.minimumHeight = resources.getDimension(R.dimen.fifty_dp).toInt()
                        var j = 0
                        val listSize = conversionChart.size
                        while (j < listSize) {
                            val cell = TextView(context)
                            cell.layoutParams = TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                                    TableRow.LayoutParams.WRAP_CONTENT)
                            cell.setTextAppearance(context, R.style.SubHeading3)
                            cell.gravity = Gravity.CENTER
                            cell.layoutParams.height = resources.getDimension(R.dimen.fifty_dp).toInt()
                            if (j % 2 == 0) {
                                cell.setBackgroundColor(resources.getColor(R.color.size_guide_gray))
                            }
                            // The empty-string fallback is parsed as HTML too and renders as an
                            // empty cell.
                            cell.text = Html.fromHtml(conversionChart[j].rows.getOrNull(i) ?: "", Html.FROM_HTML_MODE_LEGACY)
                            conversionTableRow.addView(cell)
                            j++
                        }
                        if (mConversionTable != null) {
                            mConversionTable!!.addView(conversionTableRow)
                        }
                        /*Create row bottom border*/
                        if (i != biggestColumn - 1) {
                            val dividerBottomTableRow = TableRow(context)
                            dividerBottomTableRow.layoutParams = TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                                    TableLayout.LayoutParams.WRAP_CONTENT)
                            dividerBottomTableRow.layoutParams.height = dividerHeight
                            dividerBottomTableRow.setBackgroundColor(resources.getColor(R.color.divider_gray))

                            val borderBottom = View(context)
                            val borderBottomParams = TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                                    TableLayout.LayoutParams.MATCH_PARENT)
                            borderBottom.layoutParams = borderBottomParams
                            borderBottom.setBackgroundColor(resources.getColor(R.color.divider_gray))
                            borderBottom.layoutParams.height = dividerHeight
                            dividerBottomTableRow.addView(borderBottom)
                            if (mConversionTable != null) {
                                mConversionTable!!.addView(dividerBottomTableRow)
                            }
                        }
                        // The layout is made visible inside the loop, so a chart whose columns all
                        // have zero rows leaves it hidden even though its header row was added.
                        mConversionLayout!!.visibility = View.VISIBLE
                        i++
                    }
                    // Once a conversion chart exists the static tables stay hidden. When units
                    // exist but the conversion chart is empty, they keep the hidden state set by
                    // initViews.
                    mCmTable!!.visibility = View.GONE
                    mInTable!!.visibility = View.GONE
                }
            } else {
                //Hide size guide and show custom size
                mConversionLayout!!.visibility = View.GONE
                // Fallback when data or units is null: the static cm table is shown with both
                // toggle buttons, and the generated unit buttons are hidden.
                mCmTable!!.visibility = View.VISIBLE
                mInTable!!.visibility = View.GONE
                mCmInButtons!!.visibility = View.GONE
                mCmButton!!.visibility = View.VISIBLE
                mInButton!!.visibility = View.VISIBLE
            }
        })
    }

    /*Handle brand size switching
     * @param conversionChart*/
    fun changeSizeData(conversionChart: ArrayList<SizeTableData>) {
        // Table views are created with the activity as their context
        val context: Context = this
        // Clears the previous unit's table so each call shows only the chosen unit's columns.
        mBrandTable!!.removeAllViews()
        val tableRow = TableRow(context)
        var biggestColumn = 0
        val tableLayoutParams = TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT)
        tableRow.layoutParams = tableLayoutParams
        tableRow.minimumHeight = resources.getDimension(R.dimen.fifty_dp).toInt()
        var counter = 0
        for (table in conversionChart) {
            val cell = TextView(context)
            // Header cells are given zero width here, whereas the shoe and conversion tables ask
            // for MATCH_PARENT.
            cell.layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT)
            cell.setTextAppearance(context, R.style.SubHeading2)
            cell.gravity = Gravity.CENTER
            cell.isAllCaps = true
            cell.layoutParams.height = resources.getDimension(R.dimen.fifty_dp).toInt()
            if (counter % 2 == 0) {
                cell.setBackgroundColor(resources.getColor(R.color.size_guide_gray))
            }
            // Headers are parsed as HTML, as in the conversion table.
            cell.text = Html.fromHtml(table.headerText, Html.FROM_HTML_MODE_LEGACY)
            tableRow.addView(cell)
            counter++
            if (table.rows.size > biggestColumn) {
                // Largest row count among the columns; it decides how many body rows are built
                // below.
                biggestColumn = table.rows.size
            }
        }
        if (mBrandTable != null) {
            mBrandTable!!.addView(tableRow)
        }

        //Create rows with border
        val borderTableRow = TableRow(context)
        val borderTableParams = TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT)
        val dividerWidth = resources.getDimension(R.dimen.one_dp_fixed).toInt()
        // Same truncated 1.5 times one_dp_fixed divider thickness as the other two tables.
        val dividerHeight = (dividerWidth * 1.5).toInt()
        borderTableRow.layoutParams = borderTableParams
        borderTableRow.layoutParams.height = dividerHeight
        borderTableRow.setBackgroundColor(resources.getColor(R.color.divider_gray))

        val border = View(context)
        val borderParams = TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.MATCH_PARENT)
        border.layoutParams = borderParams
        border.setBackgroundColor(resources.getColor(R.color.divider_gray))
        border.layoutParams.height = dividerHeight
        borderTableRow.addView(border)


        if (mBrandTable != null) {
            mBrandTable!!.addView(borderTableRow)
        }

        var i = 0
        // Row i takes the i-th entry of every column, with blanks where a column is shorter,
        // followed by a divider unless it is the last row.
        while (i < biggestColumn) {
            val tableRow = TableRow(context)
            tableRow.layoutParams = TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT)
            tableRow.minimumHeight = resources.getDimension(R.dimen.fifty_dp).toInt()
            var j = 0
            val listSize = conversionChart.size
            while (j < listSize) {
                val cell = TextView(context)
                cell.layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT)
                cell.setTextAppearance(context, R.style.SubHeading3)
                cell.gravity = Gravity.CENTER
                cell.layoutParams.height = resources.getDimension(R.dimen.fifty_dp).toInt()
                if (j % 2 == 0) {
                    cell.setBackgroundColor(resources.getColor(R.color.size_guide_gray))
                }
                cell.text = Html.fromHtml(conversionChart[j].rows.getOrNull(i) ?: "", Html.FROM_HTML_MODE_LEGACY)
                tableRow.addView(cell)
                j++
            }
            if (mBrandTable != null) {
                mBrandTable!!.addView(tableRow)
            }
            /*Create row bottom border*/
            if (i != biggestColumn - 1) {
                val dividerBottomTableRow = TableRow(context)
                dividerBottomTableRow.layoutParams = TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                        TableLayout.LayoutParams.WRAP_CONTENT)
                dividerBottomTableRow.layoutParams.height = dividerHeight
                dividerBottomTableRow.setBackgroundColor(resources.getColor(R.color.divider_gray))

                val borderBottom = View(context)
                val borderBottomParams = TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                        TableLayout.LayoutParams.MATCH_PARENT)
                borderBottom.layoutParams = borderBottomParams
                borderBottom.setBackgroundColor(resources.getColor(R.color.divider_gray))
                borderBottom.layoutParams.height = dividerHeight
                dividerBottomTableRow.addView(borderBottom)
                if (mBrandTable != null) {
                    mBrandTable!!.addView(dividerBottomTableRow)
                }
            }
            // Visibility is set only inside the loop, so input with no rows leaves the table
            // holding just a header and a divider, and its visibility unchanged.
            mBrandTable!!.visibility = View.VISIBLE
            i++
        }
    }

    override fun onPause() {
        // Logs a page_view event named Size Guide, carrying the time spent value from
        // ShowpoApplication, before the activity pauses.
        if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release", ignoreCase = true)) {
            val bundle = Bundle()
            bundle.putString("page_name", "Size Guide")
            val time = ShowpoApplication.getInstance().getTimeSpent("Size Guide")
            bundle.putLong("time_spent", time)
            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle)
        }

        // The superclass is called after logging, so the event is sent before the activity pauses.
        super.onPause()
    }
}
