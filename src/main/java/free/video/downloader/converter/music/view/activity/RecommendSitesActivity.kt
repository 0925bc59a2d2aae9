/*
 * Shows recommended sites grouped by category. start passes a list, empty when given null, as the
 * "recommend_list" extra. onCreate reads it back, builds one header item per category and hands
 * them to a RecommendSiteAdapter. Tapping a site opens MainActivity with that site's URL and
 * closes this screen.
 */
package free.video.downloader.converter.music.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.data.RecommendSiteBean
import free.video.downloader.converter.music.view.adapter.RecommendSiteAdapter
import free.video.downloader.converter.music.view.view.HomepageView
import h.a.k.l_2
import java.util.ArrayList

class RecommendSitesActivity : l_2(), HomepageView.OnSiteClickListener {
    /**
     * A null item still opens MainActivity, just with a null "key_clicked_Site" extra.
     */
    override fun onSiteClick(item: RecommendSiteBean?) {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("key_clicked_Site", item?.url)
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommend_sites)
        k()?.c(true)

        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvEntertainSites).layoutManager = layoutManager
        // 커스텀 객체를 변환 처리합니다.
        val list = intent.getSerializableExtra("recommend_list")?.let {
            if (it is ArrayList<*>) {
                // Elements of other types are dropped; an extra that is not an ArrayList gives
                // null, and then the RecyclerView gets no adapter at all.
                it.filterIsInstance<RecommendSiteBean>().toList()
            } else {
                null
            }
        }
        if (list != null) {
            val recommendSiteAdapter = RecommendSiteAdapter(this, this)
            // 生成 Category 的列表
            val categoryList = mutableListOf<String>()
            // Collects distinct non-empty categories in first-seen order, so beans whose category
            // is null or empty land in no group and are never shown.
            list.forEach { recommendSiteBean ->
                val category = recommendSiteBean.category
                if (category != null && category.isNotEmpty() && !categoryList.contains(category)){
                    categoryList.add(category)
                }
            }
            if (categoryList.size > 1) {
                categoryList.sortWith(CategoryComparator(this))
            }

            // 将 Category 相同元素的 RecommendSiteBean 分组为一个子列表中
            // 并存入类似 images 列表中
            val images = mutableListOf<ArrayList<RecommendSiteBean>>()
            // Example: beans with categories music, movie, music and null give a music group of
            // two beans and a movie group of one, in the sorted category order; the null-category
            // bean is left out.
            categoryList.forEach { category ->
                val innerImages = ArrayList<RecommendSiteBean>()
                list.forEach { s ->
                    if (category == s.category) {
                        innerImages.add(s)
                    }
                }
                if (innerImages.isNotEmpty()) {
                    images.add(innerImages)
                }
            }
            // Each group becomes one item of type 1 whose headerList is that group, so the adapter
            // gets exactly one item per category.
            for (inner in images) {
                val bean = RecommendSiteBean()
                bean.headerList = inner
                bean.type = 1
                recommendSiteAdapter.items.add(bean)
            }
            findViewById<RecyclerView>(R.id.rvEntertainSites).adapter = recommendSiteAdapter
        }
    }

    val categoryIds = mapOf(
        "default" to 0, "music" to 1, "movie" to 2, "entertainment" to 3,
        "social" to 4, "fun" to 5
    )

    /**
     * The toolbar's home item closes the activity, and every other item goes to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem?) = when (item?.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    companion object {
        fun start(context: Context, list: java.util.ArrayList<RecommendSiteBean>?) {
            val intent = Intent(context, RecommendSitesActivity::class.java)
            intent.putExtra(
                "recommend_list", list ?: java.util.ArrayList<RecommendSiteBean>()
            )
            context.startActivity(intent)
        }
    }
}
