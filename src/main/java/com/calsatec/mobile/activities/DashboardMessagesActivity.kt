/*
 * Shows a paged list of messages under two tabs, account messages and product messages, each
 * loaded from its own endpoint in pages of limitRow rows. loadProcessType adds the tabs, the
 * listeners and the adapter. Choosing a tab or pulling to refresh calls reloadData, which resets
 * the paging state and fetches page 1. The scroll listener asks for the next page near the end of
 * the list. Every page is appended to productMessages. requestGeneration lets a response that
 * arrives after a reload be dropped.
 */
package com.calsatec.mobile.activities

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calsatec.mobile.R
import com.calsatec.mobile.adapters.DashboardMessagesAdapter
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.request.DashboardRequest
import com.calsatec.mobile.databinding.ActivityDashboardMessagesBinding
import com.calsatec.mobile.models.ProductMessage
import com.calsatec.mobile.utils.LanguageUtil
import com.google.android.material.tabs.TabLayout

class DashboardMessagesActivity : BaseActivity<ActivityDashboardMessagesBinding>({
    ActivityDashboardMessagesBinding.inflate(it)
}) {
    // Holds every page loaded so far for the selected tab; reloadData clears it, and each
    // successful page is appended and handed to the adapter.
    var productMessages: ArrayList<ProductMessage> = ArrayList()
    override val titleKey: Int = R.string.messages
    // Set when a page returns fewer than limitRow items; it stops scroll-triggered loads until the
    // next reload.
    private var isLoadedAll: Boolean = false
    // Page number sent as request.page, starting at 1 and raised by one before each next-page
    // request.
    private var loadIndex = 1
    // Bumped by reloadData so responses to requests sent before the reload are ignored.
    private var requestGeneration = 0
    // With 8, a reply of 5 items marks the list fully loaded, while a reply of exactly 8 leaves
    // more pages to request.
    var limitRow = 8
    val adapter = DashboardMessagesAdapter()

    override fun loadProcessType() {
        super.loadProcessType()
        binding.tabLayout.addTab(
            binding.tabLayout.newTab().setText(LanguageUtil.getString(R.string.account_messages))
        )
        binding.tabLayout.addTab(
            binding.tabLayout.newTab().setText(LanguageUtil.getString(R.string.product_messages))
        )
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                reloadData()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

        })

        binding.swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner is cleared at once, so no swipe indicator shows while the reload
                // request is in flight.
                binding.swipeRefreshLayout.isRefreshing = false
                reloadData()
            }
        })
        binding.recyclerView.addOnScrollListener(loadMore)
        binding.recyclerView.adapter = adapter
    }

    // Position 0 is the first tab added, account messages; any other position loads product
    // messages.
    override fun reloadData() {
        isLoadedAll = false
        productMessages.clear()
        loadIndex = 1
        requestGeneration += 1
        if (binding.tabLayout.selectedTabPosition == 0) {
            callAPIGetAccountMessages()
        } else {
            callAPIGetProductMessages()
        }
    }

    private fun callAPIGetAccountMessages() {
        val request = DashboardRequest()
        request.rows = limitRow
        request.page = loadIndex
        // Captured so that a reply to a request sent before a later reload returns early, leaving
        // isLoading and the list to the newer request.
        val generation = requestGeneration
        isLoading = true
        BaseBusiness.defaultExecute(
            this,
            "api/dashboard/get_account_message",
            request,
            ProductMessage::class.java
        ) { success, response ->
            if (generation != requestGeneration) return@defaultExecute
            // Cleared on failure as well as success, so scrolling can issue a request again.
            isLoading = false
            if (success) {
                // Assumes response is non-null whenever success is true; the result is cast
                // without a check.
                val messages = response!!.result as List<ProductMessage>
                // For example, with limitRow 8 a page of 3 messages sets this true.
                isLoadedAll = messages.size < limitRow
                productMessages.addAll(messages)
                adapter.list = productMessages
            }
        }
    }

    private fun callAPIGetProductMessages() {
        val request = DashboardRequest()
        request.rows = limitRow
        request.page = loadIndex
        val generation = requestGeneration
        isLoading = true
        BaseBusiness.defaultExecute(
            this,
            "api/dashboard/get_product_message",
            request,
            ProductMessage::class.java
        ) { success, response ->
            if (generation != requestGeneration) return@defaultExecute
            isLoading = false
            if (success) {
                // Same handling as the account messages reply; the order of append and isLoadedAll
                // does not matter here.
                val messages = response!!.result as List<ProductMessage>
                productMessages.addAll(messages)
                isLoadedAll = messages.size < limitRow
                adapter.list = productMessages
            }
        }
    }

    // Reacts only to downward scrolls. With itemCount 8 and last visible position 6, 8 <= 8 holds
    // and page 2 is requested. The isLoading check keeps a second request from starting while one
    // is pending. It assumes the list uses a LinearLayoutManager.
    private val loadMore = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (dy > 0) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                val totalItemCount = layoutManager.itemCount
                if (!isLoadedAll && !isLoading && totalItemCount <= (lastVisibleItem + 2)) {
                    loadIndex += 1
                    if (binding.tabLayout.selectedTabPosition == 0) {
                        callAPIGetAccountMessages()
                    } else {
                        callAPIGetProductMessages()
                    }
                }
            }
        }
    }
}
