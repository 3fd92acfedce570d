/*
 * Shows the user's profile (avatar and nickname) and a horizontal list of their roles, and routes
 * taps to settings, VIP, chat, chat records, customer service and role creation. initData asks
 * HomeViewModel for data, and the observers set up in initObserver write each result into the
 * views. An avatar change runs as a chain: permission check, image picker, cache copy capped at 1
 * MB, uploadImage, updateAvatar, then findUserInfo. Role creation goes straight to
 * CreateRoleActivity for VIP users. Other users go through customCreatePermission and, if
 * needUnlock is set, a reward-ad dialog whose completion calls customRoleUnlock.
 */
package com.talvefen.mirageatlas.ui.fragment.mine

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvefen.mirageatlas.App
import com.talvefen.mirageatlas.ad.AdShowManager
import com.talvefen.mirageatlas.ad.AdTrigger
import com.talvefen.mirageatlas.ad.adaction.NativeAdStateDelegate
import com.talvefen.mirageatlas.ad.adaction.RewardAdStateDelegate
import com.talvefen.mirageatlas.common.base.BaseActivity
import com.talvefen.mirageatlas.common.base.BaseFragment
import com.talvefen.mirageatlas.common.utils.CustomerUtils
import com.talvefen.mirageatlas.common.utils.FontManager
import com.talvefen.mirageatlas.common.utils.GlideUtil
import com.talvefen.mirageatlas.common.utils.LogUtil
import com.talvefen.mirageatlas.common.utils.ToastUtil
import com.talvefen.mirageatlas.config.AppDataManager
import com.talvefen.mirageatlas.data.model.BehaviorTrigger
import com.talvefen.mirageatlas.data.model.remote.user.MyRoleListData
import com.talvefen.mirageatlas.databinding.FragmentMineBinding
import com.talvefen.mirageatlas.ui.activity.ChatRecordActivity
import com.talvefen.mirageatlas.ui.activity.SettingActivity
import com.talvefen.mirageatlas.ui.activity.VipActivity
import com.talvefen.mirageatlas.ui.activity.chat.MainChatActivity
import com.talvefen.mirageatlas.ui.activity.square.CreateRoleActivity
import com.talvefen.mirageatlas.ui.adapter.mine.MineAdapter
import com.talvefen.mirageatlas.ui.dialog.TipDialog2
import com.talvefen.mirageatlas.ui.dialog.chat.ChangeAppellationDialog
import com.talvefen.mirageatlas.viewmodel.ads.AdsViewModel
import com.talvefen.mirageatlas.viewmodel.home.HomeViewModel
import java.io.File
import java.io.FileOutputStream

/**
 * The two result launchers are registered in property initializers, so they exist before the
 * fragment is created, as the Activity Result API requires.
 */
class MineFragment : BaseFragment<FragmentMineBinding, HomeViewModel>(){
    /**
     * This is created in initData and stays null until then, so the safe calls on it do nothing
     * before that point.
     */
    private var mineAdapter: MineAdapter? = null
    private val TAG = "MineFragment"
    /**
     * This is the app-wide ads view model, read on first use and handed to the reward and native
     * ad delegates.
     */
    private val adsViewModel: AdsViewModel by lazy { App.adsViewModel }

    // 图片选择
    private val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        uri?.let { selectedUri ->
            // 获取文件并上传
            getFileFromUri(selectedUri)?.let { file ->
                getViewModel().uploadImage(file)
            }
        }
    }

    // 权限请求
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // 权限被授予
            pickImageLauncher.launch("image/*")
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMineBinding {
        return FragmentMineBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    /**
     * Every load is asynchronous, and its result reaches the views only through these observers,
     * so they must be registered for the ViewModel calls elsewhere to show anything.
     */
    override fun initObserver() {
        super.initObserver()
        getViewModel().userInfoResult.observe(this) { data ->
            GlideUtil.loadCircleImage(mContext,data.avatarUrl,binding.headImg)
            binding.name.text = data.nickname
        }
        getViewModel().myRoleListResult.observe(this) { data ->
            mineAdapter?.setData(data)
            mineAdapter?.notifyDataSetChanged()
        }
        getViewModel().userInfoUpdateResult.observe(this) { data ->
            LogUtil.d(TAG,"userInfoUpdateResult: $data")
            // Only a true result shows a toast; a false result is just logged.
            if(data){
                ToastUtil.showMessage("更改成功")
            }
        }
        getViewModel().uploadImageResult.observe(this) { data ->
            if (data.isNotBlank()) {
                // 上传成功，更新头像
                getViewModel().updateAvatar(data)
            }
        }

        // Whatever value arrives, a toast is shown and user info is reloaded, so the new avatar
        // reaches headImg through the userInfoResult observer.
        getViewModel().updateAvatarResult.observe(this) { data ->
            LogUtil.d(TAG,"updateAvatarResult: $data")
            ToastUtil.showMessage("头像更新成功，请等待审核")
            getViewModel().findUserInfo()
        }
        getViewModel().customCreatePermissionResult.observe(this){data->
            LogUtil.d(TAG,"customCreatePermissionResult: $data")
            // needUnlock means the user must watch ads first; otherwise role creation opens at
            // once.
            if(data.needUnlock){
                showCreateRoleDialog()
            }else{
                requireActivity().startActivity(Intent(requireActivity(), CreateRoleActivity::class.java))
            }
        }
        getViewModel().customRoleUnlockResult.observe(this){data->
            if(data){
                requireActivity().startActivity(Intent(requireActivity(), CreateRoleActivity::class.java))
            }
        }
    }

    override fun initData() {
        super.initData()
        // Both requests run in parallel, and their results arrive through the observers in
        // initObserver.
        getViewModel().findUserInfo()
        getViewModel().getMyRoleList()
        mineAdapter = MineAdapter(mContext)
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = mineAdapter

        // This records a page-show behavior event; the positional strings are passed through
        // unchanged to behaviorAdd.
        getViewModel().behaviorAdd(BehaviorTrigger.AI_MINE_EVENT.value,"other","userInto","我的页面",
            BehaviorTrigger.AI_MINE_EVENT.desc,BehaviorTrigger.AI_MINE_EVENT.desc,"我的页面展示","启动页","")

        FontManager.applyFont(binding.vipTitle)
        FontManager.applyFont(binding.content)
        FontManager.applyFont(binding.messageContent)
        FontManager.applyFont(binding.creatorContent)
        // The nickname gets the font variant selected by the extra argument 2, while the other
        // texts use the default.
        FontManager.applyFont(binding.name,2)
    }

    override fun initClick() {
        super.initClick()
        binding.setting.setOnClickListener {
            mContext.startActivity(Intent(mContext, SettingActivity::class.java))
        }
        binding.customer.setOnClickListener {
            CustomerUtils.onLineCustomer(requireActivity())
        }
        // The listener is attached only if initData has already created the adapter; otherwise
        // this call does nothing.
        mineAdapter?.setOnItemClickListener(object : MineAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, dataBean: MyRoleListData?) {
                context?.let {
                    val intent = Intent(it, MainChatActivity::class.java)
                    // The id is sent as text, so a null item or null id becomes the string "null".
                    intent.putExtra("aiAdConfigId", dataBean?.id.toString())
                    it.startActivity(intent)
                }
            }
        })
        binding.vipLayout.setOnClickListener {
            getViewModel().behaviorAdd(BehaviorTrigger.AI_MINE_EVENT.value,"other","userClick","我的页面",
                BehaviorTrigger.AI_MINE_EVENT.desc,BehaviorTrigger.AI_MINE_EVENT.desc,"点击vip","启动页","")
            mContext.startActivity(Intent(mContext, VipActivity::class.java))
        }
        binding.refreshLayout.setOnRefreshListener {
            getViewModel().getMyRoleList()
            getViewModel().findUserInfo()
            // The refresh spinner stops at once and does not wait for the two requests to finish.
            binding.refreshLayout.finishRefresh()
        }
        binding.changeName.setOnClickListener {
            showChangeAppellationDialog()
        }
        binding.messageLayout.setOnClickListener {
            requireActivity().startActivity(Intent(requireActivity(), ChatRecordActivity::class.java))
        }
        binding.creatorLayout.setOnClickListener {
            // VIP users skip the server permission check entirely.
            if(App.isVIP()){
                requireActivity().startActivity(Intent(requireActivity(), CreateRoleActivity::class.java))
            }else{
                getViewModel().customCreatePermission()
            }
        }
        binding.headImg.setOnClickListener {
            // 检查权限
            val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.READ_MEDIA_IMAGES
            } else {
                Manifest.permission.READ_EXTERNAL_STORAGE
            }

            when {
                // If permission is already granted, the picker opens; if not, the picker opens
                // only after the user grants it, and a denial does nothing.
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    permission
                ) == PackageManager.PERMISSION_GRANTED -> {
                    // 有权限，直接选择图片
                    pickImageLauncher.launch("image/*")
                }

                else -> {
                    // 请求权限
                    requestPermissionLauncher.launch(permission)
                }
            }
        }
        // This casts the context to BaseActivity, which throws if the host activity is not one.
        binding.downloadImg.setOnClickListener {
            (mContext as BaseActivity<*,*>).showDraingeDialog()
        }
    }
    /**
     * The show event is logged right after the dialog appears; close and submit each log their own
     * event.
     */
    private fun showChangeAppellationDialog(){
        val dialog = ChangeAppellationDialog(mContext)
        dialog.setTipListener(object : ChangeAppellationDialog.TipListener {
            override fun close() {
                getViewModel().behaviorAdd(BehaviorTrigger.AI_RANK_CHANGE_NAME_DIALOG_CLOSE.value,"other","userClose","排行榜",
                    BehaviorTrigger.AI_RANK_CHANGE_NAME_DIALOG_CLOSE.desc,BehaviorTrigger.AI_RANK_CHANGE_NAME_DIALOG_CLOSE.desc,"","启动页","")
            }

            override fun sure(nicknameStr: String?) {
                // Submit dismisses the dialog and then sends the nickname, which may be null, to
                // userInfoUpdate; the outcome arrives in the userInfoUpdateResult observer.
                dialog.dismiss()
                getViewModel().userInfoUpdate(nicknameStr)
                getViewModel().behaviorAdd(BehaviorTrigger.AI_RANK_CHANGE_NAME_SUBMIT.value,"other","userClick","排行榜",
                    BehaviorTrigger.AI_RANK_CHANGE_NAME_SUBMIT.desc,BehaviorTrigger.AI_RANK_CHANGE_NAME_SUBMIT.desc,"","启动页","")
            }
        })
        dialog.show()
        getViewModel().behaviorAdd(BehaviorTrigger.AI_RANK_CHANGE_NAME_DIALOG_SHOW.value,"other","userInto","排行榜",
            BehaviorTrigger.AI_RANK_CHANGE_NAME_DIALOG_SHOW.desc,BehaviorTrigger.AI_RANK_CHANGE_NAME_DIALOG_SHOW.desc,"","启动页","")
    }
    /**
     * 将Uri转换为File
     */
    private fun getFileFromUri(uri: Uri): File? {
        // The picked content is copied to a timestamped cache file. The result is null if the
        // stream is null, the file is too large, or any exception occurs, and each failure case
        // except a null stream shows a toast.
        return try {
            val inputStream = requireActivity().contentResolver.openInputStream(uri)
            inputStream?.let { stream ->
                val tempFile = File(requireContext().cacheDir, "avatar_${System.currentTimeMillis()}.jpg")
                stream.use { input ->
                    FileOutputStream(tempFile).use { output ->
                        input.copyTo(output)
                    }
                }
                // The limit is 1,048,576 bytes: a file of exactly that size is kept, while one
                // byte more is deleted and rejected.
                if(tempFile.length() > 1024 * 1024){
                    tempFile.delete()
                    ToastUtil.showMessage("图片过大，请上传小于1M的图片")
                    // This return leaves getFileFromUri itself, not just the let block, because
                    // let is inline.
                    return null
                }
                // The copied file remains in cacheDir after upload, since nothing here deletes it.
                tempFile
            }
        } catch (e: Exception) {
            ToastUtil.showMessage("图片处理失败")
            null
        }
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Data is reloaded each time the fragment is shown again through hide/show, so changes
        // made in other screens appear.
        if(!hidden){
            getViewModel().findUserInfo()
            getViewModel().getMyRoleList()
        }
    }

    private fun showCreateRoleDialog() {
        // The number of ads comes from the CUSTOM_ROLE_CREATE unlock config, and is 1 if the
        // config or its adCount is null.
        val adCount = AppDataManager.getUnlockConfigByCode("CUSTOM_ROLE_CREATE")?.adCount ?: 1
        val dialog = TipDialog2(mContext,"是否创建角色","完成观看任务，即可创建角色",adCount)
        dialog.setTipListener(object : TipDialog2.TipListener {
            override fun lookAds(groupId: String) {
                // Each reward ad uses the activity's loadingDialog (which needs a BaseActivity
                // host), and the delegate's callback lambda calls dialog.lookAdsAdd().
                AdShowManager.showRewardAd(requireActivity(),object :
                    RewardAdStateDelegate(adsViewModel, AdTrigger.AI_SQUARE_ADD_HAREM_UNLOCK.value,groupId,false,0,(activity as BaseActivity<*,*>).loadingDialog,{
                        dialog.lookAdsAdd()
                    }
                    ){

                },false)
            }
            override fun completeLookAds(groupId: String) {
                // The unlock request's result arrives in the customRoleUnlockResult observer,
                // which opens CreateRoleActivity on true.
                getViewModel().customRoleUnlock(groupId)
            }
            override fun showNativeAdView(nativeAdView: FrameLayout?) {
                // The dialog must supply a non-null container, because the !! throws on null.
                AdShowManager.showNativeAd(requireActivity(),nativeAdView!!,object :
                    NativeAdStateDelegate(adsViewModel, AdTrigger.AI_TIP_DIALOG_BOTTOM.value){},false)
            }
            override fun close() {

            }
        })
        dialog.show()
    }
}
