/*
 * Checks the view-binding classes against their layouts: each inflate call must find the view with
 * the expected id, and binding a tree that lacks a required view must throw NullPointerException
 * naming that id by its full resource name.
 */
package com.talvefen.mirageatlas.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.talvefen.mirageatlas.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    private val inflater = LayoutInflater.from(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())

    @Test
    fun eachBindingInflatesItsLayout() {
        assertEquals(R.id.recycler_view, FragmentMineBinding.inflate(inflater).recyclerView.id)
        assertEquals(R.id.classicsHeader, FragmentRankingBinding.inflate(inflater).classicsHeader.id)
        assertEquals(R.id.tv_tab_like, FragmentSquareBinding.inflate(inflater).tvTabLike.id)
        assertEquals(R.id.xin, ItemAddAiPeopleBinding.inflate(inflater).xin.id)
    }

    @Test
    fun bindingARootWithoutAViewNamesIt() {
        val root = inflater.inflate(R.layout.item_add_ai_people, null)
        val xin = root.findViewById<android.view.View>(R.id.xin)
        (xin.parent as ViewGroup).removeView(xin)
        val error = assertThrows(NullPointerException::class.java) { ItemAddAiPeopleBinding.bind(root) }
        assertEquals("Missing required view with ID: com.talvefen.mirageatlas:id/xin", error.message)
    }
}
