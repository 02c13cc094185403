/*
 * Edits a post built from text and image blocks, shown in a RecyclerView whose adapter changes the
 * shared WenwoApplication.contentsData list in place. onCreateView fills that list from the first
 * saved ContentsSave draft in Realm, choosing the edit or new list by
 * ContentsWriteActivity.currentType. The adapter keeps an add row at position 0, so row p shows
 * details[p-1]. Tapping add-image stores pendingPosition, and the album result later returns
 * through onActivityResult, which inserts image blocks there. submitContents and saveContents both
 * flatten the list into a "@#@#"-joined param string, a list of local image paths and a ratio
 * string; submit then moves on to location selection, while save writes the draft to Realm.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.write

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.gun0912.tedpermission.TedPermissionResult
import com.drabevan.wenwo.dev.wenwo_android.R
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsDetailSave
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsSave
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.ContentsSaveDepth
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.SavedContentsImage
import com.drabevan.wenwo.dev.wenwo_android.http.models.ContentsDetailResult
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseFragment
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.contents.ContentsEditText
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.contents.ContentsImageView
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.contents.ContentsWriteView
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.album.AlbumActivity
import com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.ContentsDetailActivity
import com.drabevan.wenwo.dev.wenwo_android.utils.TextUtil
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel
import com.tedpark.tedpermission.rx2.TedRx2Permission

import io.reactivex.functions.Consumer
import io.realm.Realm

import java.io.File

class WriteContentsFragment : BaseFragment() {

    lateinit var mRecyclerView : RecyclerView

    /**
     * Opened in onCreateView or saveContents; saveContents opens it again if it has been closed.
     */
    lateinit var mRealm: Realm
    /**
     * Draft root row, reused or created on every saveContents call.
     */
    lateinit var contentsSave : ContentsSave
    companion object {
        private val tag: String = WriteContentsFragment::class.java.simpleName!!
        /**
         * View type codes shared by getItemViewType and onCreateViewHolder: 0 for the add row, 1
         * for a text block, 2 for an image block.
         */
        private val viewTypeSelect = 0
        private var viewTypeText = 1
        private var viewTypeImage = 2


    }
    /**
     * Null until onCreateView picks a mode, and stays null if currentType is neither typeEdit nor
     * typeNew; onActivityResult checks for null before inserting.
     */
    var adapter : WriteContentsFragment.WriteContentsRecyclerAdapter? = null

    /**
     * Inflates the list and, in one Realm transaction, loads the draft into the shared list, binds
     * the adapter to it and may jump ahead to location selection.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater!!.inflate(R.layout.fragment_write_contents,container,false)

        mRecyclerView = view.findViewById(R.id.recyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(mRecyclerView.context)

        // Keeps an already opened instance when the view is created again, instead of opening a
        // second one.
        if(!this::mRealm.isInitialized) {
            mRealm = Realm.getDefaultInstance()
        }
        mRealm.executeTransaction { realm ->
            val results = realm.where(ContentsSave::class.java).findAll()
            val resultsDepth =  realm.where(ContentsSaveDepth::class.java).findAll()

            // Edit mode: the saved details replace beforeData's list, inserted at index i to keep
            // the saved order; with no draft or an empty one, the current list is kept as is.
            if(ContentsWriteActivity.currentType == ContentsWriteActivity.typeEdit) {

                if(results.size != 0) {
                    if(results[0]!!.details.size != 0) {
                        WenwoApplication.contentsData!!.beforeData!!.contentsList.clear()
                        for (i in 0 until results[0]!!.details.size) {
                            // Saved content and type must be non-null, because !! throws on null.
                            var data = ContentsDetailResult.ContentsDetail(
                                results[0]!!.details[i]!!.contentsDetailId,
                                results[0]!!.details[i]!!.content!!,
                                results[0]!!.details[i]!!.type!!, results[0]!!.details[i]!!.ratio
                            )

                            WenwoApplication.contentsData!!.beforeData!!.contentsList.add(i,data)

                        }
                    }
                }

                adapter = WriteContentsRecyclerAdapter(WenwoApplication.contentsData!!.beforeData!!.contentsList)
            }
            // New mode: every saved detail is appended in order, and the adapter then binds to
            // contentsData.contentsList.
            if(ContentsWriteActivity.currentType == ContentsWriteActivity.typeNew) {
                WenwoApplication.contentsData = null
                if (results.size != 0) {
                    for (i in 0 until results[0]!!.details.size) {
                        WenwoApplication.contentsData!!.contentsList.add(
                            ContentsDetailResult.ContentsDetail(
                                results[0]!!.details[i]!!.contentsDetailId,
                                results[0]!!.details[i]!!.content!!,
                                results[0]!!.details[i]!!.type!!, results[0]!!.details[i]!!.ratio
                            )
                        )
                    }
                }

                adapter = WriteContentsRecyclerAdapter(WenwoApplication.contentsData!!.contentsList)
            }

            // A first ContentsSaveDepth row holding depth 2 sends the activity straight to
            // startSelectLocation.
            if (resultsDepth.size != 0) {
                if (resultsDepth[0]!!.`realmGet$depth`() == 2) {
                    if (activity is ContentsWriteActivity) {
                        (activity as ContentsWriteActivity).startSelectLocation()
                    }
                }
            }

        }

        // executeTransaction runs its block synchronously, so adapter is already assigned here.
        mRecyclerView.adapter = adapter
        return view
    }

    /**
     * Asks for storage and camera permissions and, if granted, opens AlbumActivity with request
     * code 0, which onActivityResult matches. A denial does nothing, and errors go to
     * AlbumPermissionErrorConsumer.
     */
    fun checkAlbumPermission() {
        TedRx2Permission.with(context)
                .setRationaleMessage(R.string.common_write_storage_permission)
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .request()
                .subscribe(Consumer<TedPermissionResult> { result ->
                    if (result.isGranted) {
                        val intent = Intent(context, AlbumActivity::class.java)
                        intent.putExtra("imagecount", 0)
                        startActivityForResult(intent, 0)
                    }
                }, AlbumPermissionErrorConsumer)
    }

    /**
     * Turns the album's returned URIs into image blocks and inserts them into the adapter's list
     * at pendingPosition. Example: pendingPosition 2 with three URIs fills details indices 2 to 4,
     * which appear at adapter positions 3 to 5 because of the add row.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            val photoUris: ArrayList<Uri> = data.getParcelableArrayListExtra<Uri>("uris")
            if (!photoUris.isEmpty() && adapter != null) {
                val details: MutableList<ContentsDetailResult.ContentsDetail> = ArrayList()
                for (uri in photoUris) {
                    // New edit-mode images get ratio -1.0f, which saveContents stores as 1.0; in
                    // new mode the ratio is null.
                    if ( ContentsWriteActivity.currentType == ContentsWriteActivity.typeEdit ) {
                        details.add(ContentsDetailResult.ContentsDetail(null,uri.path,ContentsDetailActivity.oneText, -1.0f))
                    } else if( ContentsWriteActivity.currentType ==  ContentsWriteActivity.typeNew ) {
                        details.add(ContentsDetailResult.ContentsDetail(null,uri.path,ContentsDetailActivity.oneText, null))
                    }

                }
                   // -1 means no insert button has set a position yet, so the images go to the top
                   // of the list.
                   if (adapter!!.pendingPosition == -1) adapter!!.pendingPosition = 0

                adapter!!.details.addAll(adapter!!.pendingPosition,details)
                adapter!!.notifyItemRangeInserted(adapter!!.pendingPosition+1,photoUris.size)


            }
        }
    }

    /**
     * Checks the blocks and flattens them into data.param, data.images and, in edit mode only,
     * data.ratio, then hands off to location selection. Example: text "hi" followed by one local
     * image gives two segments joined by "@#@#", and images holds that one path.
     */
    fun submitContents() {
        val data = WenwoApplication.contentsData!!

        if (data.contentsList.size == 0) {
            Toast.makeText(context, getString(R.string.message_no_contents), Toast.LENGTH_SHORT).show()
            return
        }

        val params = StringBuilder()
        val ratios = StringBuilder()
        val images : MutableList<String> = ArrayList()

        for (detail in data.contentsList) {
            // One empty text block stops the whole submit with the no-contents toast, before
            // anything in data changes.
            if (detail.type == (ContentsDetailActivity.zeroText)) {
                if (TextUtils.isEmpty(detail.content)) {
                    Toast.makeText(context, getString(R.string.message_no_contents), Toast.LENGTH_SHORT).show()
                    return
                }
                params.append(TextUtil.replaceAtWildcards(detail.content)).append("@#@#")
            } else if (detail.type == (ContentsDetailActivity.oneText)) {

                    // A remote image keeps its URL between fixed markers, while a local file
                    // becomes one fixed marker and its path goes to images, so the paths line up
                    // in order with the markers.
                    if(detail.content.startsWith("http")) {
                        params.append("wls^^").append(detail.content).append("^^ghks").append("@#@#")
                    } else {
                        params.append("wlsgurtkdghks").append("@#@#")
                        images.add(detail.content)
                    }
                // One ratio per image block, in block order; text blocks add none.
                ratios.append(detail.ratio).append("@#@#")
            }
        }

        // 마지막 구분자("@#@#", 4글자)는 제외
        if (params.length > 0) data.param = params.substring(0,params.length - 4)

        // images is replaced on every successful pass, even when it is empty.
        data.images = images
        // Ratios are written only in edit mode; in new mode data.ratio keeps whatever it held
        // before.
        if (ContentsWriteActivity.currentType == ContentsWriteActivity.typeEdit && ratios.isNotEmpty()) {
            data.ratio = ratios.substring(0,ratios.length - 4)
        }

        if (activity is ContentsWriteActivity) (activity as ContentsWriteActivity).startSelectLocation()
    }

    /**
     * Builds the same flattened values as submitContents, with the same empty checks, then saves
     * the draft to Realm instead of moving on.
     */
    fun saveContents() {
        if(!this::mRealm.isInitialized || mRealm.isClosed()) mRealm = Realm.getDefaultInstance()
        val data = WenwoApplication.contentsData!!

        if (data.contentsList.size == 0) {
            Toast.makeText(context, getString(R.string.message_no_contents), Toast.LENGTH_SHORT).show()
            return
        }

        val params = StringBuilder()
        val ratios = StringBuilder()
        val images : MutableList<String> = ArrayList()

        for (detail in data.contentsList) {
            if (detail.type == (ContentsDetailActivity.zeroText)) {
                if (TextUtils.isEmpty(detail.content)) {
                    Toast.makeText(context, getString(R.string.message_no_contents), Toast.LENGTH_SHORT).show()
                    return
                }
                params.append(TextUtil.replaceAtWildcards(detail.content)).append("@#@#")
            } else if (detail.type == (ContentsDetailActivity.oneText)) {

                if(detail.content.startsWith("http")) {
                    params.append("wls^^").append(detail.content).append("^^ghks").append("@#@#")
                } else {
                    params.append("wlsgurtkdghks").append("@#@#")
                    images.add(detail.content)
                }
                ratios.append(detail.ratio).append("@#@#")

            }
        }

        if (params.length > 0) {
            data.param = params.substring(0,params.length - 4)
        }
        data.images = images
        if (ContentsWriteActivity.currentType == ContentsWriteActivity.typeEdit && ratios.isNotEmpty()) {
            data.ratio = ratios.substring(0,ratios.length - 4)
            data.ratio.toString()
        }




               // One transaction reuses the first ContentsSave row or creates one, and deletes
               // every ContentsDetailSave row before adding back the current blocks in order.
               mRealm.executeTransaction { realm ->


            val results = realm.where(ContentsSave::class.java).findAll()
                    if(results.isEmpty()) contentsSave = mRealm.createObject(ContentsSave::class.java)
                    else {
                        contentsSave = results[0]!!
                        mRealm.where(ContentsDetailSave::class.java).findAll().deleteAllFromRealm()
                    }


            for(i in 0 until data.contentsList.size) {
                val detail = mRealm.createObject(ContentsDetailSave::class.java)
                detail.content = data.contentsList[i].content
                detail.contentsDetailId = data.contentsList[i].contentsDetailId
                // A ratio of -1 or null is stored as 1.0 and also written back into the block in
                // memory.
                if(data.contentsList[i].ratio == -1.0f || data.contentsList[i].ratio == null) {
                    data.contentsList[i].ratio = 1.0f
                }
                detail.ratio = data.contentsList[i].ratio

                detail.type = data.contentsList[i].type
                results[0]!!.details.add(detail)
            }

            // subtitle is updated only when at least one segment was built.
            if(params.length > 0) results[0]!!.subtitle = data.param
            // Both branches end with one SavedContentsImage per local path, in the order submit
            // sends them.
            if(results[0]!!.images.size == 0) {
                for(i in 0 until images.size) {
                    val image = mRealm.createObject(SavedContentsImage::class.java)!!
                    image.setUrlValue(images[i])
                    results[0]!!.images.add(i,image)
                }
            } else {
                results[0]!!.images.clear()
                for(i in 0 until images.size) {
                    val image = mRealm.createObject(SavedContentsImage::class.java)!!
                    image.setUrlValue(images[i])
                    results[0]!!.images.add(i,image)
                }
            }

            // memo holds the joined ratio string, which the code above refreshes only in edit
            // mode.
            results[0]!!.memo = data.ratio
        }
    }
    /**
     * Counts blocks only; the add row at position 0 is not included.
     */
    fun hasContents() : Boolean {
        return adapter?.details?.size!! > 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



    /**
     * Item count is details.size + 1 because of the add row, so every handler maps an adapter
     * position p to details[p-1], or inserts at details index p to put a block right after row p.
     */
    inner class WriteContentsRecyclerAdapter(mDatas: MutableList<ContentsDetailResult.ContentsDetail>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The same list object the fragment passes in, so changes here are what submitContents and
         * saveContents read.
         */
        var details: MutableList<ContentsDetailResult.ContentsDetail> = mDatas

        override fun getItemCount(): Int {
            return details.size + 1
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, p1: Int) {
            if (holder is SelectViewHolder) {
                if (p1 == 0) {
                    holder.routeButton.visibility = View.VISIBLE // 위치 추가를 위한 중개 페이지 뷰 onbind에

                } else {
                    holder.routeButton.visibility = View.GONE // 0번째 위치 이외에 중개 페이지 뷰 제거
                }
            } else if (holder is TextViewHolder) {
                val data = details[p1 - 1]
                holder.contentsEditText.setText(data.content)
            } else if (holder is ImageViewHolder) {
                val data = this.details[p1 - 1]
                // Remote URLs load with their stored ratio; local album paths become file URIs and
                // load without one.
                if ( data.content.startsWith("http")) {
                    // ratio 값이 -1 또는 0이면 기본값 1로 초기화
                    if(data.ratio == -1f || data.ratio == 0f ) data.ratio = 1f
                    holder.contentsImageView.setUrl(data.content, data.ratio)
                } else {
                    val uri = Uri.fromFile(File(data.content))
                    holder.contentsImageView.also {
                        it.setUri(uri)
                    }
                }
            }
        }

        /**
         * Because inserting at details index p shows the new items right after row p, images from
         * the album appear directly below the row that was tapped.
         */
        var pendingPosition = -1 // 앨범에서 온 이미지들을 추가해야 할 위치

        /**
         * Listeners are attached once per holder and read holder.adapterPosition when clicked, so
         * they follow the row after inserts and removals.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == viewTypeSelect) {
                val holder = SelectViewHolder.create(parent)
                holder.addImageButton.setOnClickListener {
                    MixPanel.trackTypedEvent("open_gallary",this::class.java.simpleName,"button_touch")
                    MixPanel.trackButtonTouch(this::class.java.simpleName+ " " + "open_gallary")
                    checkAlbumPermission()
                    // The album result arrives later through onActivityResult, so setting the
                    // position after starting the request still happens in time.
                    pendingPosition = holder.adapterPosition
                }
                holder.addTextButton.setOnClickListener {
                    MixPanel.trackTypedEvent("add_text_box",this::class.java.simpleName,"button_touch")
                    MixPanel.trackButtonTouch(this::class.java.simpleName+ " " + "add_text_box")
                    val detail = ContentsDetailResult.ContentsDetail(null,"",ContentsDetailActivity.zeroText, null)
                    // The add row's position is 0, so the new empty text block becomes details[0],
                    // shown at position 1.
                    details.add(holder.adapterPosition,detail)
                    this@WriteContentsRecyclerAdapter.notifyItemInserted(holder.adapterPosition + 1)
                }
                holder.routeButton.setOnClickListener {
                    MixPanel.trackTypedEvent("open_add_route",this::class.java.simpleName,"button_touch")
                    MixPanel.trackButtonTouch(this::class.java.simpleName+ " " + "open_add_route")
                    hideKeyboard()
                    // SINGLE_TOP makes a repeated tap reuse a SelectRouteActivity already on top
                    // rather than stacking another one.
                    val intent = Intent(context, SelectRouteActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    startActivity(intent)
                }
                return holder
            } else if (viewType == viewTypeText) {
                val holder = TextViewHolder.create(parent)
                // The first callback adds an empty text block right after this row (row 2 puts it
                // at details index 2, shown at position 3); the second opens the album to insert
                // after this row.
                holder.addLayout.setOnItemClickListener ({
                    val detail = ContentsDetailResult.ContentsDetail(null,"",ContentsDetailActivity.zeroText, null)
                    details.add(holder.adapterPosition,detail)

                    this@WriteContentsRecyclerAdapter.notifyItemInserted(holder.adapterPosition + 1)

                    // When the new block is the last one, its adapter position equals
                    // details.size, so the list scrolls there.
                    if (holder.adapterPosition == details.size-1) {
                        mRecyclerView.scrollToPosition(details.size) // 텍스트 기입 칸 추가시 뷰 위치 조정
                    }
                },{
                    checkAlbumPermission()
                    pendingPosition = holder.adapterPosition
                })

                holder.contentsEditText.setOnCancelClicked {
                    MixPanel.trackTypedEvent("close",this::class.java.simpleName,"button_touch")
                    MixPanel.trackButtonTouch(this::class.java.simpleName + "close")
                    // Row p owns details[p-1], so the list removal uses position - 1 while the
                    // notify uses p.
                    details.removeAt(holder.adapterPosition-1)
                    this@WriteContentsRecyclerAdapter.notifyItemRemoved(holder.adapterPosition)
                }

                holder.contentsEditText.mEditText.addTextChangedListener(object: TextWatcher {
                    override fun afterTextChanged(p0: Editable?) {

                    }

                    override fun beforeTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {

                    }

                    // Each change writes straight into the bound block; setText in
                    // onBindViewHolder also fires this and writes back the same content.
                    override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        details[holder.adapterPosition - 1].content = text.toString()

                    }

                })
                return holder

            } else if(viewType == viewTypeImage ){
                val holder = ImageViewHolder.create(parent)
                holder.addLayout.setOnItemClickListener ({
                    val detail = ContentsDetailResult.ContentsDetail(null,"",ContentsDetailActivity.zeroText, null)
                    details.add(holder.adapterPosition,detail)

                    this@WriteContentsRecyclerAdapter.notifyItemInserted(holder.adapterPosition + 1)

                    if (holder.adapterPosition == details.size-1) {
                        mRecyclerView.scrollToPosition(details.size) // 텍스트 기입 칸 추가시 뷰 위치 조정
                    }
                },{
                    checkAlbumPermission()
                    pendingPosition = holder.adapterPosition
                })
                // Removing an image block drops its path and ratio from the next submit or save,
                // because both rebuild everything from details.
                holder.contentsImageView.setOnCancelClicked {
                    MixPanel.trackTypedEvent("delete_element",this::class.java.simpleName,"button_touch")
                    MixPanel.trackButtonTouch(this::class.java.simpleName + "delete_element")
                    details.removeAt(holder.adapterPosition-1)
                    this@WriteContentsRecyclerAdapter.notifyItemRemoved(holder.adapterPosition)
                }
                return holder
            } else {
                throw IllegalArgumentException()
            }
        }

        /**
         * Position 0 is always the add row; other rows follow the block type, oneText as an image
         * and zeroText as text, and any other type throws.
         */
        override fun getItemViewType(position: Int): Int {
            if (position == 0) return viewTypeSelect
            val data = details[position - 1]
            if (data.type == ContentsDetailActivity.oneText) return viewTypeImage
            if (data.type == ContentsDetailActivity.zeroText) return viewTypeText
            throw IllegalArgumentException()
        }


    }

    /**
     * The add row's route, add-text and add-image buttons, looked up once when the holder is
     * built.
     */
    class SelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val routeButton : android.widget.ImageView ; init{ routeButton = itemView.findViewById(R.id.routeButton)}
        val addTextButton : android.widget.ImageView ; init{ addTextButton = itemView.findViewById(R.id.addTextButton)}
        val addImageButton  : android.widget.ImageView; init{ addImageButton  = itemView.findViewById(R.id.addImageButton)}

        companion object {
            fun create(parent: ViewGroup?): SelectViewHolder {
                // attachToRoot is false because RecyclerView attaches item views itself.
                val view = LayoutInflater.from(parent?.context).inflate(R.layout.layout_add_content, parent, false)
                return SelectViewHolder(view)
            }
        }
    }

    /**
     * One text block: the editable field and the insert bar that adds blocks after it.
     */
    class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val contentsEditText : ContentsEditText ; init{ contentsEditText = itemView.findViewById(R.id.et_contents)}
        val addLayout : ContentsWriteView ; init{ addLayout = itemView.findViewById(R.id.text_addLayout) }


        companion object {
            fun create(parent: ViewGroup?) : TextViewHolder {
                val view = LayoutInflater.from(parent?.context).inflate(R.layout.layout_text_contents, parent, false)
                return TextViewHolder(view)
            }
        }

    }


    /**
     * One image block: the image view with its delete control and the insert bar that adds blocks
     * after it.
     */
    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val contentsImageView : ContentsImageView ; init{contentsImageView = itemView.findViewById(R.id.iv_contents)}
        val addLayout : ContentsWriteView ; init{ addLayout = itemView.findViewById(R.id.image_addLayout) }

        companion object {
            fun create(parent: ViewGroup?) : ImageViewHolder {
                val view = LayoutInflater.from(parent?.context).inflate(R.layout.layout_image_contents, parent, false)
                return ImageViewHolder(view)
            }
        }
    }
}
