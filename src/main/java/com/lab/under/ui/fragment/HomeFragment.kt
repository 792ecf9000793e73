/*
 * Builds the home screen in code as a scrolling vertical column of buttons, rebuilt from scratch
 * whenever the view model's config state or its header changes. onCreateView creates the column
 * and onViewCreated starts both observers. Every update calls showButtons, which clears the column
 * and refills it in a fixed order: posts, services when enabled, a review button while a header
 * exists, then About and Help. Post and service taps store their selection in the activity-scoped
 * view model before navigating or opening a dialog.
 */
package com.lab.under.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.remoteconfig.LoadState
import app.remoteconfig.RemoteConfig
import com.lab.under.R
import com.lab.under.ui.dialog.ReviewDialogFragment
import com.lab.under.ui.dialog.ServiceDialogFragment
import ui.vm.MainViewModel

/**
 * The start screen: a button for each post and, when services are enabled, each service of the
 * loaded config, one for the review header while there is one, and About and Help.
 */
class HomeFragment : Fragment() {

    /**
     * Activity-scoped, so this is the same MainViewModel instance that other fragments of the
     * activity get from activityViewModels.
     */
    private val viewModel: MainViewModel by activityViewModels()
    private lateinit var column: LinearLayout
    /**
     * Holds the last successfully loaded config. Any state other than Success sets it to null,
     * which removes the post and service buttons on the next rebuild.
     */
    private var config: RemoteConfig? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        column = LinearLayout(requireContext())
        column.orientation = LinearLayout.VERTICAL
        val scroll = ScrollView(requireContext())
        scroll.addView(column)
        return scroll
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // launchWhenStarted pauses collection while the view is below STARTED, and the scope ends
        // with the view, so the column is not touched after the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.getConfigState().collect {
                config = (it as? LoadState.Success)?.data
                showButtons()
            }
        }
        // A header change also rebuilds the full list, because showButtons reads the header's
        // current value rather than the emitted one.
        viewModel.header.observe(viewLifecycleOwner) { showButtons() }
    }

    private fun showButtons() {
        // Clearing first keeps repeated rebuilds from stacking duplicates. For example, 2 posts,
        // services off and a header always give 2 + 1 + 2 = 5 buttons.
        column.removeAllViews()
        config?.let { config ->
            for (post in config.posts) {
                addButton(post.title) {
                    viewModel.selectPost(post)
                    NavHostFragment.findNavController(this).navigate(R.id.postFragment)
                }
            }
            // When the flag is off, services are skipped even if the list has entries.
            if (config.servicesIsEnabled) {
                for (service in config.services) {
                    addButton(service.title) {
                        viewModel.selectService(service)
                        ServiceDialogFragment().show(childFragmentManager, null)
                    }
                }
            }
        }
        // The review button is present only while the header LiveData holds a non-null value.
        viewModel.header.value?.let { review ->
            addButton(review.message) { ReviewDialogFragment().show(childFragmentManager, null) }
        }
        // About and Help are added on every rebuild, so the column is never empty, even without a
        // config.
        addButton(getString(R.string.about)) { NavHostFragment.findNavController(this).navigate(R.id.aboutFragment) }
        addButton(getString(R.string.help)) { NavHostFragment.findNavController(this).navigate(R.id.helpFragment) }
    }

    /**
     * Each call appends a new Button below the previous one, using the default layout params that
     * addView supplies.
     */
    private fun addButton(text: String, onClick: () -> Unit) {
        val button = Button(requireContext())
        button.text = text
        button.setOnClickListener { onClick() }
        column.addView(button)
    }
}
