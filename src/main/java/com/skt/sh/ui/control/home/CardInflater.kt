/*
 * Turns each home-screen card model into an inflated data-binding view. The card type picks which
 * layout is used. For energy usage cards it also adds one bar-graph row per usage entry. Once the
 * first layout pass has measured those rows, it sizes each bar and places its label. Views are
 * inflated without being attached, so the caller must add the returned view to the container.
 */
package com.skt.sh.ui.control.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.skt.sh.R
import com.skt.sh.databinding.HomeEnergyGraphBinding
import com.skt.sh.databinding.ItemHomeAptiCardBinding
import com.skt.sh.databinding.ItemHomeBannerCardBinding
import com.skt.sh.databinding.ItemHomeEnergyUsageCardBinding
import com.skt.sh.databinding.ItemHomeInformationCardBinding
import com.skt.sh.databinding.ItemHomeResidentCardBinding
import com.skt.sh.databinding.ItemHomeResidentialAuthCardBinding
import com.skt.sh.databinding.ItemHomeSmartAirCardBinding
import com.skt.sh.databinding.ItemHomeSpaceCardBinding
import com.skt.sh.databinding.ItemHomeVillageExperienceCardBinding
import com.skt.sh.network.model.ReqCommonVillageMain
import com.skt.sh.ui.viewmodel.AptManagementFeeInvoiceCard
import com.skt.sh.ui.viewmodel.BannerCard
import com.skt.sh.ui.viewmodel.CardItem
import com.skt.sh.ui.viewmodel.EnergyUsageCard
import com.skt.sh.ui.viewmodel.ExpVillageMemberCard
import com.skt.sh.ui.viewmodel.InformationCard
import com.skt.sh.ui.viewmodel.ResidentCard
import com.skt.sh.ui.viewmodel.ResidentialAuthCard
import com.skt.sh.ui.viewmodel.SmartAirCard
import com.skt.sh.ui.viewmodel.SpaceCard

import java.text.DecimalFormat

class CardInflater {
    /**
     * The when is used as a value with no else branch, so each CardItem subtype needs its own
     * branch here. Each branch inflates into container only for layout params and returns the
     * unattached root.
     */
    fun getView(container: ViewGroup, cardItem: CardItem): View {
        val inflater = LayoutInflater.from(container.context)

        return when (cardItem) {
            is EnergyUsageCard -> {
                // The bar rows are added after the binding's item and viewmodel are set;
                // setupViews needs the same usage list that the card shows.
                val binding = ItemHomeEnergyUsageCardBinding.inflate(inflater, container, false)
                binding.item = cardItem.energyCardInfo
                binding.viewmodel = cardItem.viewModel

                setupViews(binding, inflater, cardItem.energyCardInfo.energyUsages)
                binding.root
            }
            is SpaceCard -> {
                val binding = ItemHomeSpaceCardBinding.inflate(inflater, container, false)
                binding.item = cardItem
                binding.viewmodel = cardItem.viewModel
                binding.root
            }
            is ResidentCard -> {
                val binding = ItemHomeResidentCardBinding.inflate(inflater, container, false)
                binding.item = cardItem
                binding.root
            }
            is ResidentialAuthCard -> {
                // No item or viewmodel is bound, so this layout shows only what its XML declares.
                val binding = ItemHomeResidentialAuthCardBinding.inflate(inflater, container, false)

                binding.root
            }
            is BannerCard -> {
                val binding = ItemHomeBannerCardBinding.inflate(inflater, container, false)
                binding.item = cardItem
                binding.viewmodel = cardItem.viewModel
                binding.root
            }
            is InformationCard -> {
                val binding = ItemHomeInformationCardBinding.inflate(inflater, container, false)
                binding.item = cardItem
                binding.viewmodel = cardItem.viewModel
                binding.root
            }
            is AptManagementFeeInvoiceCard -> {
                val binding = ItemHomeAptiCardBinding.inflate(inflater, container, false)
                binding.item = cardItem
                binding.viewmodel = cardItem.viewModel
                binding.root
            }
            is ExpVillageMemberCard -> {
                val binding = ItemHomeVillageExperienceCardBinding.inflate(inflater, container, false)
                binding.item = cardItem
                binding.viewmodel = cardItem.viewModel
                binding.root
            }
            is SmartAirCard -> {
                val binding = ItemHomeSmartAirCardBinding.inflate(inflater, container, false)
                binding.item = cardItem
                binding.viewmodel = cardItem.viewModel

                // Image levels pick the drawable level that matches each status value, so the
                // status numbers must match the levels defined in the card's drawables.
                binding.icTemp.setImageLevel(cardItem.temperatureStatus)
                binding.icHumidity.setImageLevel(cardItem.humidityStatus)
                binding.icDust.setImageLevel(cardItem.dustStatus)
                binding.totalMarkArea.setImageLevel(cardItem.totalStatus)

                binding.root
            }
        }
    }

    /**
     * Appends one graph row to rootLin per list entry, in list order. It then waits for layout to
     * fill them, because view heights read before layout are zero. It expects rootLin to start
     * empty and the list to be non-empty, since it looks up child list.size - 1 as the last row.
     */
    private fun setupViews(binding: ItemHomeEnergyUsageCardBinding, inflater: LayoutInflater, list: List<ReqCommonVillageMain.EnergyUsageInfo>) {
        var l = 0
        while (l < list.size) {
            val graph = HomeEnergyGraphBinding.inflate(inflater, null, false)
            binding.rootLin.addView(graph.root)
            l++
        }

        // Only the last row's usage_iv is observed; when it has been laid out, the rows added
        // before it are assumed to be measured too.
        val lastChild = binding.rootLin.getChildAt(list.size - 1).findViewById<View>(R.id.usage_iv)!!
        lastChild.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes the sizing run once; otherwise every later
                // layout pass would shift the margins again.
                lastChild.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val size = list.size
                var i = 0
                val iterator = list.iterator()

                while (iterator.hasNext()) {
                    val energy = iterator.next()
                    val child = binding.rootLin.getChildAt(i)

                    val view_margin = child.findViewById<View>(R.id.margin_view)!!
                    // The spacer shows only for lists of 2 to 4 entries and never after the last
                    // row; e.g. size 3 shows it after rows 0 and 1, and size 5 hides it
                    // everywhere.
                    view_margin.visibility = if (2 > size || 4 < size || i >= size - 1) View.GONE else View.VISIBLE
                    // "#.##" prints at most two decimals and drops trailing zeros, e.g. 3.456
                    // becomes "3.46" and 2.0 becomes "2".
                    val df = DecimalFormat("#.##")
                    val myUsage = energy.myUsage
                    val neighborsUsage = energy.neighborUsage
                    //이웃 평균의 2배를 그래프 높이 기준으로 사용
                    val neighborsUsage_B = neighborsUsage * 2.0


                    val view_tv_category = child.findViewById<View>(R.id.category_tv) as android.widget.TextView
                    view_tv_category.text = energy.label

                    val view_tv_usage = child.findViewById<View>(R.id.usage_tv) as TextView
                    view_tv_usage.text = df.format(myUsage)
                    val view_tv_average = child.findViewById<View>(R.id.average_tv) as TextView
                    view_tv_average.text = df.format(neighborsUsage)
                    val view_tv_unit = child.findViewById<View>(R.id.unit_tv) as TextView
                    view_tv_unit.text = energy.measure
                    // Doubles the gap from the neighbour average on a half-scale graph; e.g. my 15
                    // and neighbour 10 give 17.5, and 17.5 / 20 = 0.875. Equal usage gives ratio
                    // 0.5, so the bar top sits at the average midline.
                    val my = if (myUsage == neighborsUsage) myUsage else myUsage + (myUsage - neighborsUsage) * 0.5
                    // Zero usage gives no bar, a zero neighbour average gives a full bar, and
                    // other ratios are raised to at least 0.03 so a small bar stays visible.
                    val height_ratio = when (myUsage) {
                        0.0 -> 0.0
                        else -> if (neighborsUsage_B == 0.0) 1.0 else (my / neighborsUsage_B).let { if (it < 0.03) 0.03 else it }
                    }

                    val heightOfAverage = child.findViewById<ImageView>(R.id.average_iv)!!.height
                    // The top margin pushes the bar down from the top; e.g. height 200 and ratio
                    // 0.875 give margin 25 and a visible bar 175 tall.
                    var margin = (heightOfAverage - height_ratio * heightOfAverage).toInt()
                    val view_usage_layout = child.findViewById<ImageView>(R.id.usage_iv)!!.layoutParams as RelativeLayout.LayoutParams
                    view_usage_layout.setMargins(0, margin, 0, 0)
                    child.findViewById<ImageView>(R.id.usage_iv)!!.layoutParams = view_usage_layout

                    val maxHeight = heightOfAverage - margin
                    // Despite its name, this holds the full height of average_tv.
                    val average_text_half_height = child.findViewById<View>(R.id.average_tv)!!.height
                    val average_tv_position = heightOfAverage / 2 - average_text_half_height / 2
                    val m_position = maxHeight - average_text_half_height / 2
                    var overlap = false
                    // Overlap is true when the bar top, or the label centred on it, falls between
                    // 2px above the average label and the midline, or when either one lands
                    // exactly on its midline value.
                    if (heightOfAverage / 2 != maxHeight && average_tv_position != m_position) {
                        val overlap_range = average_tv_position - 2
                        if ((maxHeight >= overlap_range && maxHeight <= heightOfAverage / 2) || (m_position >= overlap_range && m_position <= heightOfAverage / 2)) {
                            overlap = true
                        }
                    } else {
                        overlap = true
                    }

                    var tv_marginHeight: Int
                    val view_layout = child.findViewById<View>(R.id.usage_tv)!!.layoutParams as RelativeLayout.LayoutParams
                    // On overlap, labels for usage at or above average go above the average text
                    // (text height + 8 above the midline), and lower ones go 8px below the
                    // midline.
                    if (overlap && (myUsage > neighborsUsage || myUsage == neighborsUsage)) {
                        val h = average_text_half_height + 8
                        tv_marginHeight = heightOfAverage / 2 - h
                        view_layout.setMargins(0, tv_marginHeight, 0, 0)
                    } else if (overlap) {
                        tv_marginHeight = heightOfAverage / 2 + 8
                        view_layout.setMargins(0, tv_marginHeight, 0, 0)
                    } else {
                        // With no overlap, the usage label is centred on the bar top; if that
                        // would spill past the graph bottom, it sits flush at the bottom instead.
                        // A negative result is clamped to 0.
                        margin = if (child.findViewById<View>(R.id.usage_tv)!!.height / 2 + margin > heightOfAverage) heightOfAverage - child.findViewById<View>(R.id.usage_tv)!!.height else margin - child.findViewById<View>(R.id.usage_tv)!!.height / 2
                        if (margin < 0) margin = 0
                        if (myUsage > neighborsUsage) {
                            tv_marginHeight = margin
                        } else {
                            tv_marginHeight = margin
                        }
                        view_layout.setMargins(0, tv_marginHeight, 0, 0)
                    }

                    child.findViewById<View>(R.id.usage_tv)!!.layoutParams = view_layout
                    ++i

                }
            }
        })
    }
}
