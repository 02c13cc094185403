/*
 * Shows a strip of twelve tappable category cells and keeps one selection shared by all instances
 * through companion state. A tap shows a progress dialog that cannot be cancelled. It then resets
 * every cell to its plain icon and grey label, lights the tapped cell, and stores its number in
 * selectedCategory: -1 for the first cell, otherwise the cell index minus one. Next it resets the
 * page in ContentsMainAdapter, reports the number to both callbacks, and schedules the dialog to
 * close one second later. highlightCategory lets outside code light a cell by number without
 * firing any callback, and both callbacks must be set before the first tap.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.ProgressNetDialog
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.ContentsMainAdapter

/**
 * Holds the twelve cells inflated from custom_contents_category_item. The cells are found by id
 * again in every styling method instead of being kept as fields, so each method works on the
 * children currently attached to this layout.
 */
class ContentsCustomCategoryItem : LinearLayout {

    companion object {
        /**
         * Views recorded as selected. It lives in the companion, so all instances of this class
         * share one list and overwrite each other's entries. The code here only tests it for
         * emptiness, clears it, appends to it or reads element 0, and highlightCategory depends on
         * whether it is empty.
         */
        val selectedCategoryItems: ArrayList<View> = ArrayList()
        /**
         * Last number stored by a tap, shared by all instances. -1 means the first cell and 0 to
         * 10 mean the other cells in order. highlightCategory never changes it.
         */
        var selectedCategory = -1
    }

    /**
     * Null until the first showLoading. After that the same dialog object is reused, and
     * dismissLoading checks for null before dismissing.
     */
    private var progressDialog: ProgressNetDialog? = null

    //Callback
    lateinit var mCallback: ContentsCustomCallBack

    /**
     * Both callback fields are lateinit. If a cell is tapped before setCallback and
     * setContentsCategoryClickCallBack have run, UninitializedPropertyAccessException is thrown
     * when the handler reaches the callback, after the cell styling and selectedCategory have
     * already changed.
     */
    lateinit var mCategoryClickCallback: ContentsCategoryClickCallBack

    fun setCallback(callback: ContentsCustomCallBack) {
        mCallback = callback
    }

    fun setContentsCategoryClickCallBack(categoryCallBack: ContentsCategoryClickCallBack) {
        mCategoryClickCallback = categoryCallBack
    }

    /**
     * Makes the dialog visible without creating a second one. The first call builds and shows it,
     * and later calls show the same object again only when it is hidden, so repeated taps on this
     * view do not stack dialogs.
     */
    fun showLoading() {
        if (progressDialog == null) {
            progressDialog = ProgressNetDialog(context)
            // The back key and outside touches cannot close it. In this class only dismissLoading
            // does.
            progressDialog!!.setCancelable(false)
            progressDialog!!.setCanceledOnTouchOutside(false)
            progressDialog!!.setOnDismissListener { _ ->
                try {
                    // Clears the interrupt status of the thread that runs this listener and
                    // discards the result. The surrounding try swallows anything thrown.
                    Thread.interrupted()
                } catch (e: Exception) { }
            }
            progressDialog!!.show()
        } else {
            if (progressDialog!!.isShowing.not())
                progressDialog!!.show()
        }
    }

    /**
     * Closes the dialog one second after the call, not at once, so after a tap the dialog stays up
     * for at least that long even if the callbacks return quickly. If showLoading runs again
     * within that second, the pending dismissal still closes the reused dialog.
     */
    fun dismissLoading() {
        // Handler() with no argument binds to the looper of the calling thread, so this must be
        // called on a thread that has one, such as the main thread where the click handlers run.
        // Any exception from dismiss is swallowed.
        Handler().postDelayed({
            try {
                if (progressDialog != null) {
                    progressDialog!!.dismiss()
                }
            } catch (e: Exception) { }
        }, 1000)
    }

    /**
     * 레이아웃 생성 생성자
     */
    constructor(context: Context) : super(context) {
        // Instances created in code get no attributes, so only initView runs and setTypeArray is
        // not called.
        initView()
    }

    /**
     * 레이아웃과 속성이 적용된 생성자
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Layout inflation uses this constructor for views declared in XML. The cells are inflated
        // first, then the styled attributes are obtained.
        initView()

        // get Custom Attrs
        val a = context.obtainStyledAttributes(attrs, R.styleable.ContentsCategoryCustom)

        // setTypeArray recycles the array, so a must not be read after this line.
        setTypeArray(a)
    } // constructor

    /**
     * 레이아웃과 속성이 적용된 생성자(View 스타일을 정의한 인스턴스)
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView()

        // get Custom Attrs
        val a = context.obtainStyledAttributes(attrs, R.styleable.ContentsCategoryCustom, defStyle, 0)

        // Same as the two-argument constructor, except that defaults come from defStyle. The 0
        // means no default style resource.
        setTypeArray(a)
    } // constructor

    private fun initView() {

        // Inflates the cell layout and attaches it to this LinearLayout, so the findViewById calls
        // here and in every styling method search these children. A missing id fails with an
        // exception when the null result is assigned to a non-null LinearLayout variable.
        View.inflate(context, R.layout.custom_contents_category_item, this)

        val category0: LinearLayout = this.findViewById(R.id.category0)
        val category1: LinearLayout = this.findViewById(R.id.category1)
        val category2: LinearLayout = this.findViewById(R.id.category2)
        val category3: LinearLayout = this.findViewById(R.id.category3)
        val category4: LinearLayout = this.findViewById(R.id.category4)
        val category5: LinearLayout = this.findViewById(R.id.category5)
        val category6: LinearLayout = this.findViewById(R.id.category6)
        val category7: LinearLayout = this.findViewById(R.id.category7)
        val category8: LinearLayout = this.findViewById(R.id.category8)
        val category9: LinearLayout = this.findViewById(R.id.category9)
        val category10: LinearLayout = this.findViewById(R.id.category10)
        val category11: LinearLayout = this.findViewById(R.id.category11)

        // Every handler runs the same steps in the same order. It shows the dialog, restyles the
        // cells through selectView, stores the number, resets the adapter page, notifies mCallback
        // and then mCategoryClickCallback, and finally schedules the dismissal. selectedCategory
        // is stored before the callbacks, so code they call already reads the new value from the
        // companion.
        category0.setOnClickListener { view ->
            showLoading()
            this.selectView(view)
            // The first cell is stored as -1. Through markSelected and selectDefaultCategory, its
            // selected look lights every cell's icon, not just its own.
            selectedCategory = -1
            ContentsMainAdapter.resetCurrentPage()
            mCallback.onCategoryChanged(-1)
            mCategoryClickCallback.onCategoryClicked(selectedCategory)
            dismissLoading()
        }

        // From here on, cell N reports N - 1. For example, category1 gives 0 and category11 gives
        // 10, the same numbers highlightCategory accepts.
        category1.setOnClickListener { view ->
            showLoading()
            this.selectView(view)
            selectedCategory = 0
            ContentsMainAdapter.resetCurrentPage()
            mCallback.onCategoryChanged(0)
            mCategoryClickCallback.onCategoryClicked(selectedCategory)
            dismissLoading()
        }
        category2.setOnClickListener { view ->
            showLoading()
            this.selectView(view)
            selectedCategory = 1
            ContentsMainAdapter.resetCurrentPage()
            mCallback.onCategoryChanged(1)
            mCategoryClickCallback.onCategoryClicked(selectedCategory)
            dismissLoading()
        }
        category3.setOnClickListener { view ->
            showLoading()
            this.selectView(view)
            selectedCategory = 2
            ContentsMainAdapter.resetCurrentPage()
            mCallback.onCategoryChanged(2)
            mCategoryClickCallback.onCategoryClicked(selectedCategory)
            dismissLoading()
        }
        category4.setOnClickListener { view ->
            showLoading()
            this.selectView(view)
            selectedCategory = 3
            ContentsMainAdapter.resetCurrentPage()
            mCallback.onCategoryChanged(3)
            mCategoryClickCallback.onCategoryClicked(selectedCategory)
            dismissLoading()
        }
        // category5 reports 4 but lights category_img6 and category_name6 through markSelected,
        // while category6 lights the index-5 views. highlightCategory(4) uses the same index-6
        // views, so a tap and a call by number light the same cell.
        category5.setOnClickListener { view ->
            showLoading()
            this.selectView(view)
            selectedCategory = 4
            ContentsMainAdapter.resetCurrentPage()
            mCallback.onCategoryChanged(4)
            mCategoryClickCallback.onCategoryClicked(selectedCategory)
            dismissLoading()
        }
        category6.setOnClickListener { view ->
            showLoading()
            this.selectView(view)
            selectedCategory = 5
            ContentsMainAdapter.resetCurrentPage()
            mCallback.onCategoryChanged(5)
            mCategoryClickCallback.onCategoryClicked(selectedCategory)
            dismissLoading()
        }
        // category7 reports 6 and lights the index-8 views, while category8 reports 7 and lights
        // the index-7 views. highlightCategory(6) and highlightCategory(7) use the same pairing.
        category7.setOnClickListener { view ->
            showLoading()
            this.selectView(view)
            selectedCategory = 6
            ContentsMainAdapter.resetCurrentPage()
            mCallback.onCategoryChanged(6)
            mCategoryClickCallback.onCategoryClicked(selectedCategory)
            dismissLoading()
        }
        category8.setOnClickListener { view ->
            showLoading()
            this.selectView(view)
            selectedCategory = 7
            ContentsMainAdapter.resetCurrentPage()
            mCallback.onCategoryChanged(7)
            mCategoryClickCallback.onCategoryClicked(selectedCategory)
            dismissLoading()
        }
        category9.setOnClickListener { view ->
            showLoading()
            this.selectView(view)
            selectedCategory = 8
            ContentsMainAdapter.resetCurrentPage()
            mCallback.onCategoryChanged(8)
            mCategoryClickCallback.onCategoryClicked(selectedCategory)
            dismissLoading()
        }
        category10.setOnClickListener { view ->
            showLoading()
            this.selectView(view)
            selectedCategory = 9
            ContentsMainAdapter.resetCurrentPage()
            mCallback.onCategoryChanged(9)
            mCategoryClickCallback.onCategoryClicked(selectedCategory)
            dismissLoading()
        }
        category11.setOnClickListener { view ->
            showLoading()
            this.selectView(view)
            selectedCategory = 10
            ContentsMainAdapter.resetCurrentPage()
            mCallback.onCategoryChanged(10)
            mCategoryClickCallback.onCategoryClicked(selectedCategory)
            dismissLoading()
        }
    }

    /**
     * Lights one cell by the number a tap would report, -1 through 10, without changing
     * selectedCategory or calling either callback. For 0 to 10 only an icon and a label are
     * restyled and nothing is appended to selectedCategoryItems, so the list is empty when the
     * method returns. Only -1 leaves an entry in it.
     */
    fun highlightCategory(position: Int) {
        // Before the new item is lit, resetAllCategories clears all items to their plain look
        // and empties the list. Nothing is cleared when the list is empty.
        if (selectedCategoryItems.size != 0)
            resetAllCategories()

        // A number outside -1 to 10 matches no branch. The cells then keep whatever look they had
        // after the optional reset above.
        when(position) {
            -1 -> selectDefaultCategory()
            0 -> {
                this.findViewById<ImageView>(R.id.category_img1).setImageResource(R.drawable.category_icon_ls_murukyo_h)
                this.findViewById<TextView>(R.id.category_name1).setTextColor(this.resources.getColor(R.color.dark_mint))
            }
            1 -> {
                this.findViewById<ImageView>(R.id.category_img2).setImageResource(R.drawable.category_icon_ktv_h)
                this.findViewById<TextView>(R.id.category_name2).setTextColor(this.resources.getColor(R.color.icon_beauty))
            }
            2 -> {
                this.findViewById<ImageView>(R.id.category_img3).setImageResource(R.drawable.category_icon_mass_h)
                this.findViewById<TextView>(R.id.category_name3).setTextColor(this.resources.getColor(R.color.icon_spa))
            }
            3 -> {
                this.findViewById<ImageView>(R.id.category_img4).setImageResource(R.drawable.category_icon_restaurant_h)
                this.findViewById<TextView>(R.id.category_name4).setTextColor(this.resources.getColor(R.color.mainYellow))
            }
            // Positions 4 and 5 light the index-6 and index-5 views, and positions 6 and 7 light
            // the index-8 and index-7 views. markSelected uses the same pairing for category5 to
            // category8.
            4 -> {
                this.findViewById<ImageView>(R.id.category_img6).setImageResource(R.drawable.category_icon_cafe_h)
                this.findViewById<TextView>(R.id.category_name6).setTextColor(this.resources.getColor(R.color.icon_cafe))
            }
            5 -> {
                this.findViewById<ImageView>(R.id.category_img5).setImageResource(R.drawable.category_icon_bar_h)
                this.findViewById<TextView>(R.id.category_name5).setTextColor(this.resources.getColor(R.color.icon_bar))
            }

            6 -> {
                this.findViewById<ImageView>(R.id.category_img8).setImageResource(R.drawable.category_icon_dutyfree_h)
                this.findViewById<TextView>(R.id.category_name8).setTextColor(this.resources.getColor(R.color.icon_dutyfree))
            }
            7 -> {
                this.findViewById<ImageView>(R.id.category_img7).setImageResource(R.drawable.category_icon_nightview_h)
                this.findViewById<TextView>(R.id.category_name7).setTextColor(this.resources.getColor(R.color.icon_nightview))
            }
            8 -> {
                this.findViewById<ImageView>(R.id.category_img9).setImageResource(R.drawable.category_icon_theme_park_h)
                this.findViewById<TextView>(R.id.category_name9).setTextColor(this.resources.getColor(R.color.icon_themepark))
            }
            9 -> {
                this.findViewById<ImageView>(R.id.category_img10).setImageResource(R.drawable.category_icon_hotel_h)
                this.findViewById<TextView>(R.id.category_name10).setTextColor(this.resources.getColor(R.color.icon_hotel))
            }
            10 -> {
                this.findViewById<ImageView>(R.id.category_img11).setImageResource(R.drawable.category_icon_farm_h)
                this.findViewById<TextView>(R.id.category_name11).setTextColor(this.resources.getColor(R.color.icon_farm))
            }
        }
    }

    /**
     * Restyles the strip for a tapped cell. resetAllCategories first returns every cell to its
     * plain look and empties the list. markSelected then lights the given view and records it, so
     * the list is not empty when this returns.
     */
    fun selectView(view: View) {
        resetAllCategories()

        if (selectedCategoryItems.size == 0)
            selectedCategoryItems.add(view)
        else
            deselectView(selectedCategoryItems[0])

        markSelected(view)
    }

    /**
     * Returns one cell to its plain icon and grey label by matching view against the cell
     * containers, then empties the list. when compares with equals, which View does not override,
     * so only the exact container instances of this layout match. Any other view restyles nothing
     * but still clears the list.
     */
    private fun deselectView(view: View) {
        val category0: LinearLayout = this.findViewById(R.id.category0)
        val category1: LinearLayout = this.findViewById(R.id.category1)
        val category2: LinearLayout = this.findViewById(R.id.category2)
        val category3: LinearLayout = this.findViewById(R.id.category3)
        val category4: LinearLayout = this.findViewById(R.id.category4)
        val category5: LinearLayout = this.findViewById(R.id.category5)
        val category6: LinearLayout = this.findViewById(R.id.category6)
        val category7: LinearLayout = this.findViewById(R.id.category7)
        val category8: LinearLayout = this.findViewById(R.id.category8)
        val category9: LinearLayout = this.findViewById(R.id.category9)
        val category10: LinearLayout = this.findViewById(R.id.category10)
        val category11: LinearLayout = this.findViewById(R.id.category11)

        when (view) {
            // The first cell's selected look lights every icon, so undoing it resets the whole
            // strip instead of a single cell.
            category0 -> resetAllCategories()
            category1 -> {
                this.findViewById<ImageView>(R.id.category_img1).setImageResource(R.drawable.category_icon_ls_muryo)
                this.findViewById<TextView>(R.id.category_name1).setTextColor(this.resources.getColor(R.color.text_brownish_grey))
            }
            category2 -> {
                this.findViewById<ImageView>(R.id.category_img2).setImageResource(R.drawable.category_icon_ktv)
                this.findViewById<TextView>(R.id.category_name2).setTextColor(this.resources.getColor(R.color.text_brownish_grey))
            }
            category3 -> {
                this.findViewById<ImageView>(R.id.category_img3).setImageResource(R.drawable.category_icon_mass)
                this.findViewById<TextView>(R.id.category_name3).setTextColor(this.resources.getColor(R.color.text_brownish_grey))
            }
            category4 -> {
                this.findViewById<ImageView>(R.id.category_img4).setImageResource(R.drawable.category_icon_restaurant)
                this.findViewById<TextView>(R.id.category_name4).setTextColor(this.resources.getColor(R.color.text_brownish_grey))
            }
            category5 -> {
                this.findViewById<ImageView>(R.id.category_img6).setImageResource(R.drawable.category_icon_cafe)
                this.findViewById<TextView>(R.id.category_name6).setTextColor(this.resources.getColor(R.color.text_brownish_grey))
            }
            category6 -> {
                this.findViewById<ImageView>(R.id.category_img5).setImageResource(R.drawable.category_icon_bar)
                this.findViewById<TextView>(R.id.category_name5).setTextColor(this.resources.getColor(R.color.text_brownish_grey))
            }
            category7 -> {
                this.findViewById<ImageView>(R.id.category_img8).setImageResource(R.drawable.category_icon_dutyfree)
                this.findViewById<TextView>(R.id.category_name8).setTextColor(this.resources.getColor(R.color.text_brownish_grey))
            }
            category8 -> {
                this.findViewById<ImageView>(R.id.category_img7).setImageResource(R.drawable.category_icon_nightview)
                this.findViewById<TextView>(R.id.category_name7).setTextColor(this.resources.getColor(R.color.text_brownish_grey))
            }
            category9 -> {
                this.findViewById<ImageView>(R.id.category_img9).setImageResource(R.drawable.category_icon_theme_park)
                this.findViewById<TextView>(R.id.category_name9).setTextColor(this.resources.getColor(R.color.text_brownish_grey))
            }
            category10 -> {
                this.findViewById<ImageView>(R.id.category_img10).setImageResource(R.drawable.category_icon_hotel)
                this.findViewById<TextView>(R.id.category_name10).setTextColor(this.resources.getColor(R.color.text_brownish_grey))
            }
            category11 -> {
                this.findViewById<ImageView>(R.id.category_img11).setImageResource(R.drawable.category_icon_farm)
                this.findViewById<TextView>(R.id.category_name11).setTextColor(this.resources.getColor(R.color.text_brownish_grey))
            }
        }

        selectedCategoryItems.clear()
    }

    /**
     * Lights the icon and label of the cell whose container is view, then appends view to the
     * list. It matches by instance, the same way deselectView does, and a view that is not a
     * container is still appended without any restyle.
     */
    private fun markSelected(view: View) {
        val category0: LinearLayout = this.findViewById(R.id.category0)
        val category1: LinearLayout = this.findViewById(R.id.category1)
        val category2: LinearLayout = this.findViewById(R.id.category2)
        val category3: LinearLayout = this.findViewById(R.id.category3)
        val category4: LinearLayout = this.findViewById(R.id.category4)
        val category5: LinearLayout = this.findViewById(R.id.category5)
        val category6: LinearLayout = this.findViewById(R.id.category6)
        val category7: LinearLayout = this.findViewById(R.id.category7)
        val category8: LinearLayout = this.findViewById(R.id.category8)
        val category9: LinearLayout = this.findViewById(R.id.category9)
        val category10: LinearLayout = this.findViewById(R.id.category10)
        val category11: LinearLayout = this.findViewById(R.id.category11)

        when (view) {
            // Selecting the first cell lights all twelve icons at once. selectDefaultCategory also
            // appends category0 before the append at the end of this method.
            category0 -> selectDefaultCategory()
            category1 -> {
                this.findViewById<ImageView>(R.id.category_img1).setImageResource(R.drawable.category_icon_ls_murukyo_h)
                this.findViewById<TextView>(R.id.category_name1).setTextColor(this.resources.getColor(R.color.dark_mint))
            }
            category2 -> {
                this.findViewById<ImageView>(R.id.category_img2).setImageResource(R.drawable.category_icon_ktv_h)
                this.findViewById<TextView>(R.id.category_name2).setTextColor(this.resources.getColor(R.color.icon_beauty))
            }
            category3 -> {
                this.findViewById<ImageView>(R.id.category_img3).setImageResource(R.drawable.category_icon_mass_h)
                this.findViewById<TextView>(R.id.category_name3).setTextColor(this.resources.getColor(R.color.icon_spa))
            }
            category4 -> {
                this.findViewById<ImageView>(R.id.category_img4).setImageResource(R.drawable.category_icon_restaurant_h)
                this.findViewById<TextView>(R.id.category_name4).setTextColor(this.resources.getColor(R.color.mainYellow))
            }
            category5 -> {
                this.findViewById<ImageView>(R.id.category_img6).setImageResource(R.drawable.category_icon_cafe_h)
                this.findViewById<TextView>(R.id.category_name6).setTextColor(this.resources.getColor(R.color.icon_cafe))
            }
            category6 -> {
                this.findViewById<ImageView>(R.id.category_img5).setImageResource(R.drawable.category_icon_bar_h)
                this.findViewById<TextView>(R.id.category_name5).setTextColor(this.resources.getColor(R.color.icon_bar))
            }

            category7 -> {
                this.findViewById<ImageView>(R.id.category_img8).setImageResource(R.drawable.category_icon_dutyfree_h)
                this.findViewById<TextView>(R.id.category_name8).setTextColor(this.resources.getColor(R.color.icon_dutyfree))
            }
            category8 -> {
                this.findViewById<ImageView>(R.id.category_img7).setImageResource(R.drawable.category_icon_nightview_h)
                this.findViewById<TextView>(R.id.category_name7).setTextColor(this.resources.getColor(R.color.icon_nightview))
            }
            category9 -> {
                this.findViewById<ImageView>(R.id.category_img9).setImageResource(R.drawable.category_icon_theme_park_h)
                this.findViewById<TextView>(R.id.category_name9).setTextColor(this.resources.getColor(R.color.icon_themepark))
            }
            category10 -> {
                this.findViewById<ImageView>(R.id.category_img10).setImageResource(R.drawable.category_icon_hotel_h)
                this.findViewById<TextView>(R.id.category_name10).setTextColor(this.resources.getColor(R.color.icon_hotel))
            }
            category11 -> {
                this.findViewById<ImageView>(R.id.category_img11).setImageResource(R.drawable.category_icon_farm_h)
                this.findViewById<TextView>(R.id.category_name11).setTextColor(this.resources.getColor(R.color.icon_farm))
            }
        }

        selectedCategoryItems.add(view)
    }

    /**
     * Puts all twelve cells in their plain state, with a plain icon and a text_brownish_grey
     * label, and empties the shared list. It restyles every cell whatever the list held, so it
     * also undoes an earlier selectDefaultCategory or highlightCategory.
     */
    private fun resetAllCategories() {
        if (selectedCategoryItems.size != 0) {
            selectedCategoryItems.clear()
        }

        this.findViewById<ImageView>(R.id.category_img0).setImageResource(R.drawable.category_icon_all)
        this.findViewById<TextView>(R.id.category_name0).setTextColor(this.resources.getColor(R.color.text_brownish_grey))

        this.findViewById<ImageView>(R.id.category_img1).setImageResource(R.drawable.category_icon_ls_muryo)
        this.findViewById<TextView>(R.id.category_name1).setTextColor(this.resources.getColor(R.color.text_brownish_grey))

        this.findViewById<ImageView>(R.id.category_img2).setImageResource(R.drawable.category_icon_ktv)
        this.findViewById<TextView>(R.id.category_name2).setTextColor(this.resources.getColor(R.color.text_brownish_grey))

        this.findViewById<ImageView>(R.id.category_img3).setImageResource(R.drawable.category_icon_mass)
        this.findViewById<TextView>(R.id.category_name3).setTextColor(this.resources.getColor(R.color.text_brownish_grey))

        this.findViewById<ImageView>(R.id.category_img4).setImageResource(R.drawable.category_icon_restaurant)
        this.findViewById<TextView>(R.id.category_name4).setTextColor(this.resources.getColor(R.color.text_brownish_grey))

        this.findViewById<ImageView>(R.id.category_img5).setImageResource(R.drawable.category_icon_bar)
        this.findViewById<TextView>(R.id.category_name5).setTextColor(this.resources.getColor(R.color.text_brownish_grey))

        this.findViewById<ImageView>(R.id.category_img6).setImageResource(R.drawable.category_icon_cafe)
        this.findViewById<TextView>(R.id.category_name6).setTextColor(this.resources.getColor(R.color.text_brownish_grey))

        this.findViewById<ImageView>(R.id.category_img7).setImageResource(R.drawable.category_icon_nightview)
        this.findViewById<TextView>(R.id.category_name7).setTextColor(this.resources.getColor(R.color.text_brownish_grey))

        this.findViewById<ImageView>(R.id.category_img8).setImageResource(R.drawable.category_icon_dutyfree)
        this.findViewById<TextView>(R.id.category_name8).setTextColor(this.resources.getColor(R.color.text_brownish_grey))

        this.findViewById<ImageView>(R.id.category_img9).setImageResource(R.drawable.category_icon_theme_park)
        this.findViewById<TextView>(R.id.category_name9).setTextColor(this.resources.getColor(R.color.text_brownish_grey))

        this.findViewById<ImageView>(R.id.category_img10).setImageResource(R.drawable.category_icon_hotel)
        this.findViewById<TextView>(R.id.category_name10).setTextColor(this.resources.getColor(R.color.text_brownish_grey))

        this.findViewById<ImageView>(R.id.category_img11).setImageResource(R.drawable.category_icon_farm)
        this.findViewById<TextView>(R.id.category_name11).setTextColor(this.resources.getColor(R.color.text_brownish_grey))
    }

    /**
     * Selected look of the first cell. Every cell gets its highlighted icon and its own label
     * colour, and cell 0 gets denim_blue, so the all-categories choice shows every category lit.
     */
    private fun selectDefaultCategory() {
        this.findViewById<ImageView>(R.id.category_img0).setImageResource(R.drawable.category_icon_all_h)
        this.findViewById<TextView>(R.id.category_name0).setTextColor(this.resources.getColor(R.color.denim_blue))

        this.findViewById<ImageView>(R.id.category_img1).setImageResource(R.drawable.category_icon_ls_murukyo_h)
        this.findViewById<TextView>(R.id.category_name1).setTextColor(this.resources.getColor(R.color.dark_mint))

        this.findViewById<ImageView>(R.id.category_img2).setImageResource(R.drawable.category_icon_ktv_h)
        this.findViewById<TextView>(R.id.category_name2).setTextColor(this.resources.getColor(R.color.icon_beauty))

        this.findViewById<ImageView>(R.id.category_img3).setImageResource(R.drawable.category_icon_mass_h)
        this.findViewById<TextView>(R.id.category_name3).setTextColor(this.resources.getColor(R.color.icon_spa))

        this.findViewById<ImageView>(R.id.category_img4).setImageResource(R.drawable.category_icon_restaurant_h)
        this.findViewById<TextView>(R.id.category_name4).setTextColor(this.resources.getColor(R.color.mainYellow))

        this.findViewById<ImageView>(R.id.category_img5).setImageResource(R.drawable.category_icon_bar_h)
        this.findViewById<TextView>(R.id.category_name5).setTextColor(this.resources.getColor(R.color.icon_bar))

        this.findViewById<ImageView>(R.id.category_img6).setImageResource(R.drawable.category_icon_cafe_h)
        this.findViewById<TextView>(R.id.category_name6).setTextColor(this.resources.getColor(R.color.icon_cafe))

        this.findViewById<ImageView>(R.id.category_img7).setImageResource(R.drawable.category_icon_nightview_h)
        this.findViewById<TextView>(R.id.category_name7).setTextColor(this.resources.getColor(R.color.icon_nightview))

        this.findViewById<ImageView>(R.id.category_img8).setImageResource(R.drawable.category_icon_dutyfree_h)
        this.findViewById<TextView>(R.id.category_name8).setTextColor(this.resources.getColor(R.color.icon_dutyfree))

        this.findViewById<ImageView>(R.id.category_img9).setImageResource(R.drawable.category_icon_theme_park_h)
        this.findViewById<TextView>(R.id.category_name9).setTextColor(this.resources.getColor(R.color.icon_themepark))

        this.findViewById<ImageView>(R.id.category_img10).setImageResource(R.drawable.category_icon_hotel_h)
        this.findViewById<TextView>(R.id.category_name10).setTextColor(this.resources.getColor(R.color.icon_hotel))

        this.findViewById<ImageView>(R.id.category_img11).setImageResource(R.drawable.category_icon_farm_h)
        this.findViewById<TextView>(R.id.category_name11).setTextColor(this.resources.getColor(R.color.icon_farm))

        // This entry leaves the list non-empty, so the next highlightCategory call runs
        // resetAllCategories before lighting its cell.
        selectedCategoryItems.add(this.findViewById(R.id.category0))
    }

    /**
     * These three overrides only call super, so measuring, layout and drawing behave exactly as in
     * LinearLayout.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }

    /**
     * Receives the attributes obtained in the constructors and recycles them without reading any
     * value. A TypedArray must not be used after recycle, so a caller passing its own array must
     * not touch it afterward or pass it here again.
     */
    fun setTypeArray(typedArray: TypedArray) {

        typedArray.recycle()
    } // setTypeArray

    /**
     * Receives the number a tap stores in selectedCategory: -1 for the first cell and 0 to 10
     * otherwise. On each tap it is called before ContentsCategoryClickCallBack, with the same
     * value.
     */
    interface ContentsCustomCallBack {
        fun onCategoryChanged(categoryNo: Int)
    }

    /**
     * Called after ContentsCustomCallBack on every tap. Its argument is selectedCategory read from
     * the companion, which the handler has just set.
     */
    interface ContentsCategoryClickCallBack {
        fun onCategoryClicked(categoryNo: Int)
    }
}
