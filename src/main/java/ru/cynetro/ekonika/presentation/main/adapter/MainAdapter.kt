/*
 * Drives the main screen's list of mixed rows (carousel, categories, titles, brands, products)
 * from a flat item list. Each item's view type picks its holder through
 * createMainAdapterViewHolder. Click callbacks live here and are handed to each holder on every
 * bind, so reassigning them takes effect on the next bind. A favorites layer keyed by product id
 * replaces the product shown in a row until the next setData clears it. The brands row's inner
 * scroll state is kept in the adapter, saved when its holder is recycled or reports it, and
 * restored after each bind.
 */
package ru.cynetro.ekonika.presentation.main.adapter

import android.annotation.SuppressLint
import android.os.Parcelable
import android.util.Log
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.CatalogDetailedFilter
import ru.cynetro.ekonika.domain.entity.Popular
import ru.cynetro.ekonika.presentation.utils.ProductAdapter

class MainAdapter @Inject constructor() :
    RecyclerView.Adapter<MainAdapterViewHolder<*>>(), ProductAdapter {

    /**
     * Largest list height seen so far; every update takes the max with the stored value, so it
     * never shrinks, and null means attach has not measured yet.
     */
    internal var recyclerViewHeight: Int? = null
    var items: MutableList<MainAdapterItem> = mutableListOf()
    /**
     * Product id to updated Popular; an entry here wins over the item's own product when binding,
     * and setData empties it.
     */
    private val favoritesLayer = mutableMapOf<String, Popular>()

    var onCarouselSlideClick: (CarouselItem.Slide) -> Unit = {}
    var onCategoryClick: (categoryId: String, categoryTitle: String, categoryImageUrl: String) -> Unit =
        { _, _, _ -> }
    var onBrandClick: (brandTitle: String, brandSlug: String, categories: List<CatalogDetailedFilter>) -> Unit =
        { _, _, _ -> }
    var onProductClickListener: (String) -> Unit = {}
    var onFavoriteClickListener: (String, String) -> Unit = { _, _ -> }

    /**
     * Layout manager state of the brands row's inner RecyclerView, held by the adapter so it
     * outlives any one holder.
     */
    private var brandsScrollStates: Parcelable? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Only the first attach measures; the height can still be 0 before layout, so a listener
        // measures again once layout has run.
        if (recyclerViewHeight == null) {
            recyclerViewHeight = Integer.max(recyclerView.height, recyclerViewHeight ?: 0)
            Log.d("pevfe", "${recyclerViewHeight}")
            recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed at once so the listener runs a single time.
                    recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    recyclerViewHeight = Integer.max(recyclerView.height, recyclerViewHeight ?: 0)
                    Log.d("pevfe", "${recyclerViewHeight}")
                    // Rebinds the first row so it is drawn again after the height is known.
                    notifyItemChanged(0)
                }
            })
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainAdapterViewHolder<*> {
        return createMainAdapterViewHolder(parent, viewType)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun isProduct(position: Int): Boolean {
        return items[position] is ProductItem
    }

    /**
     * Linear scan that returns -1 when there is no ProductItem, e.g. items [Carousel, Title,
     * Product] give 2.
     */
    override fun getFirstProductPosition(): Int {
        items.forEachIndexed { index, mainAdapterItem ->
            if (mainAdapterItem is ProductItem) return index
        }

        return -1
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: MainAdapterViewHolder<*>, position: Int) {
        // Each branch casts the holder to the type createMainAdapterViewHolder built for that
        // item's viewType; an item whose viewType does not match its class would throw
        // ClassCastException here.
        when (val currentItem = items[position]) {
            is CarouselItem -> {
                with(holder as CarouselViewHolder) {
                    onCarouselSlideClick = this@MainAdapter.onCarouselSlideClick
                    bind(currentItem)
                }
            }
            is CategoryItem -> {
                with(holder as CategoryViewHolder) {
                    onCategoryClick = this@MainAdapter.onCategoryClick
                    bind(currentItem)
                }
            }
            is TitleItem -> {
                with(holder as TitleViewHolder) {
                    bind(currentItem)
                }
            }
            is BrandsItem -> {
                with(holder as BrandsViewHolder) {
                    onBrandClick = this@MainAdapter.onBrandClick
                    // Lets the holder push its own scroll state into the shared field.
                    onSaveInstance = {
                        brandsScrollStates = it
                    }
                    bind(currentItem)

                    // Applied after bind so the saved position is set on the inner list as it now
                    // stands.
                    brandsScrollStates?.let { safeSaveState ->
                        holder.itemView.findViewById<RecyclerView>(R.id.recyclerViewBrands).layoutManager?.onRestoreInstanceState(
                            safeSaveState
                        )
                    }
                }
            }
            is ProductItem -> {
                with(holder as ProductViewHolder) {

                    setOnProductClickListener(onProductClickListener)
                    setOnFavoriteClickListener(onFavoriteClickListener)

                    // A product changed through addToFavoritesLayer since the last setData
                    // replaces the one in the item; items itself is left unchanged.
                    val fixedProduct =
                        favoritesLayer.getOrElse(currentItem.product.id) { currentItem.product }

                    bind(ProductItem(fixedProduct))
                }
            }
        }
    }

    /**
     * Stores the updated product and rebinds only the first row with that id; with no matching row
     * the layer still keeps it for later binds until setData.
     */
    fun addToFavoritesLayer(popular: Popular) {
        favoritesLayer[popular.id] = popular

        items.indexOfFirst { item -> item is ProductItem && item.product.id == popular.id }
            .takeIf { it >= 0 }
            ?.let { notifyItemChanged(it) }
    }

    /**
     * Replaces all rows and keeps the larger height, e.g. stored 1800 and given 1200 keeps 1800.
     * It also drops the favorites overrides and refreshes every row.
     */
    fun setData(items: List<MainAdapterItem>, recyclerViewHeight: Int) {
        this.items.clear()
        if (items.isNotEmpty()) {
            this.items.addAll(items)
        }
        this.recyclerViewHeight = Integer.max(recyclerViewHeight, this.recyclerViewHeight ?: 0)
        favoritesLayer.clear()
        notifyDataSetChanged()
    }

    /**
     * Saves the brands row's inner scroll state as its holder is recycled, so the next bind can
     * restore it.
     */
    override fun onViewRecycled(holder: MainAdapterViewHolder<*>) {
        super.onViewRecycled(holder)
        if (holder is BrandsViewHolder) {
            brandsScrollStates =
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerViewBrands).layoutManager?.onSaveInstanceState()
        }
    }
}
