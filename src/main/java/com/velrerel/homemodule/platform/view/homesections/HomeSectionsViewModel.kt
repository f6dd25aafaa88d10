package com.velrerel.homemodule.platform.view.homesections

import androidx.lifecycle.MutableLiveData
import usecase.CatalogSectionsUseCase
import app.ranking.RankingUseCaseImpl
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.talabatbase.core.models.Section
import kotlinx.coroutines.launch

class HomeSectionsViewModel(
    private val loadSectionsUseCase: CatalogSectionsUseCase,
    private val rankingUseCase: RankingUseCaseImpl,
) : BaseViewModel() {

    val sectionsLiveData: MutableLiveData<ArrayList<Section>> = MutableLiveData()

    /**
     * The rank is computed against the list loaded so far. Before the first load finishes, the
     * list passed in is null.
     */
    fun getSectionRank(section: Section): Int? {
        return rankingUseCase.calculateSectionRank(
            sectionList = sectionsLiveData.value,
            section = section
        )
    }

    fun loadSections() {
        // A null section list becomes an empty list, so the grid still replaces the loader. On
        // failure the error goes to handleError, the live data is left unchanged, and the loader keeps
        // showing.
        scope.launch {
            try {
                val sections = loadSectionsUseCase.execute().sections ?: arrayListOf()
                // The cast assumes the use case returns an ArrayList.
                sectionsLiveData.value = sections as ArrayList<Section>
            } catch (ex: Throwable) {
                handleError(ex)
            }
        }
    }

}
