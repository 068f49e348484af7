package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.bellavex.model.categories.CategoryItem
import com.bellavex.view.fragment.home.video.videocategory.VideoCategoryFragment

/** The video tab's pages: one page of videos for each category, titled with the category. */
class VideoPagerAdapter(manager: FragmentManager, private val categories: List<CategoryItem>) :
    FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = categories.size

    override fun getItem(position: Int): Fragment = VideoCategoryFragment.newInstance(categories[position])

    override fun getPageTitle(position: Int): CharSequence? = categories[position].title
}
