/*
 * Shows a list of permissions, each marked as granted or not. onCreate reads a PermissionData from
 * the "data" extra and builds the adapter in initView. fetchData then checks each mapped
 * permission string with checkSelfPermission and gives the resulting pairs to the adapter. onStart
 * repeats the check, so the statuses are refreshed whenever the activity becomes visible again.
 */
package com.garvilix.privacy.common.permission

import android.content.pm.PackageManager
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.privacy.permission.CloseClickListener
import com.garvilix.privacy.common.R

class PermissionManagerActivity : FragmentActivity() {

    /**
     * Maps each shown description to the permission string that is checked for it. It stays null
     * when the extra is missing or is not a PermissionData, and the list is then empty.
     */
    private var mPermissionMap: Map<PermissionDescription, String>? = null
    private var mAdapter: PermissionManagerAdapter? = null

    private fun toPx(dp: Int) : Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),resources.displayMetrics).toInt()
    }

    private fun fetchData() {
        val datas = mutableListOf<Pair<PermissionDescription, Boolean>>()
        mPermissionMap?.let {
            for (entry in it) {
                val isGranted = ContextCompat.checkSelfPermission(this, entry.value) == PackageManager.PERMISSION_GRANTED
                val data = entry.key to isGranted
                datas.add(data)
            }
        }
        mAdapter?.setData(datas)
    }

    private fun initView() {
        mAdapter = PermissionManagerAdapter()
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = mAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pri_act_permission_manager)
        val data = intent.getSerializableExtra("data") as? PermissionData
        mPermissionMap = data?.permissionMap

        findViewById<View>(R.id.layout_top_back).setOnClickListener(CloseClickListener(this))
        // initView must run before fetchData, because fetchData only reaches the list through
        // mAdapter and does nothing while it is null.
        initView()
        fetchData()
    }

    override fun onStart() {
        super.onStart()
        fetchData()
    }
}
