/*
 * Holds the state of a multi-step guide screen, namely the selectable places, concerns, permission
 * and privacy cards plus the LiveData flags that report whether each step has a selection.
 * Construction fills every card list with default entries. The screen then hands edited copies
 * back through the update methods, which recompute the matching flag. saveUserConfig finally
 * pushes the place and concern lists into the guiding repository, persists them in a coroutine
 * and, when tracking is on, reports the first permission card's choice.
 */
package com.jaltatia.lib.networktoolsbox.ui.guiding.viewModel

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.jaltatia.lib.networktoolsbox.NetworkToolsBox
import com.jaltatia.lib.networktoolsbox.common.base.BaseViewModel
import com.jaltatia.lib.networktoolsbox.common.repository.GuidingRepository
import com.jaltatia.lib.networktoolsbox.common.repository.StorageRepository
import com.jaltatia.lib.networktoolsbox.common.utils.tracker.model.GAPermissionList
import com.jaltatia.lib.networktoolsbox.ui.guiding.model.GuideListItem
import com.jaltatia.lib.networktoolsbox.ui.guiding.model.PrivacyItem

import com.jaltatia.lib.networktoolsbox.common.utils.tracker.AnalyticsSwitch

import kotlinx.coroutines.launch

import resources.ToolsArrays
import resources.ToolsColors
import resources.DrawableResources
import resources.ToolsStrings

import tracker.Tracker

/**
 * The init block must stay below the list properties, because Kotlin runs property initializers
 * and init blocks in source order, and the init methods would otherwise touch lists that are not
 * yet created.
 */
class GuideViewModel(application: Application, stateHandle: SavedStateHandle) : BaseViewModel(application, stateHandle){
    val context: Application = application
    /**
     * lottieAnimReady and agreeAndContinueBtnEnable start with no value, unlike the three flags
     * below.
     */
    val lottieAnimReady: MutableLiveData<Boolean> = MutableLiveData()
    val placesChecked:MutableLiveData<Boolean> = MutableLiveData(false)
    val concernsChecked:MutableLiveData<Boolean> =  MutableLiveData(false)
    /**
     * This starts true because the default permission list has its first card checked.
     */
    val permissionChecked: MutableLiveData<Boolean> = MutableLiveData(true)
    val agreeAndContinueBtnEnable: MutableLiveData<Boolean> = MutableLiveData()

    val placesList = getStringArray(ToolsArrays.tools_guide_places_array)
    val concernList = getStringArray(ToolsArrays.tools_guide_concern_array)
    /**
     * Read once at construction, so later changes to the independent mode are not seen by this
     * instance.
     */
    val independent = NetworkToolsBox.isIndependent()
    private val guidingRepository = getKoin().get<GuidingRepository>()
    private val storageRepo = getKoin().get<StorageRepository>()
    val placesItemList = ArrayList<GuideListItem>()
    val concernsItemList = ArrayList<GuideListItem>()
    val privacyItemList= ArrayList<PrivacyItem>()
    val permissionItemList = ArrayList<GuideListItem>()


    init{
        initPlacesItemList()
        initConcernsItemList()
        initGuidePrivacyItemList()
        initPermissionItemList()
    }


    /**
     * Produces exactly one privacy entry, which starts unaccepted.
     */
    private fun initGuidePrivacyItemList() {
        privacyItemList.clear()
        privacyItemList.addAll(arrayOf(PrivacyItem(false, getString(ToolsStrings.tools_accept_privacy))))
    }

    /**
     * The first card (location) defaults to checked and the second to unchecked, so the permission
     * step starts with a selection.
     */
    private fun initPermissionItemList(){
        permissionItemList.clear()
        permissionItemList.addAll(arrayOf(
                GuideListItem(ToolsStrings.tools_guide_enable_location, DrawableResources.tools_icon_guide_location, true,
                        DrawableResources.tools_guide_location_bg,  ToolsColors.tools_color_card_background, 0),
                GuideListItem(ToolsStrings.tools_guide_continue_without_any_permission, DrawableResources.tools_icon_guide_whithout_permission, false,
                    DrawableResources.tools_guide_without_permission_bg,  ToolsColors.tools_color_card_background, 0)
        ))
        // setValue must run on the main thread, which holds during construction on the UI side.
        permissionChecked.setValue(true)

    }
    /**
     * Resets to five unchecked concern cards with positions 0 to 4 and clears concernsChecked.
     * Because setValue is used, callers outside init must be on the main thread.
     */
    fun initConcernsItemList(){
        concernsItemList.clear()
        concernsItemList.addAll(arrayOf(
                GuideListItem(ToolsStrings.tools_guide_concern_1, DrawableResources.tools_guide_1_1,  false,
                    DrawableResources.tools_guide_4_list_0, ToolsColors.tools_color_card_background, 0),
                GuideListItem(ToolsStrings.tools_guide_concern_2, DrawableResources.tools_guide_1_2,  false,
                    DrawableResources.tools_guide_4_list_1, ToolsColors.tools_color_card_background, 1),
                GuideListItem(ToolsStrings.tools_guide_concern_3, DrawableResources.tools_guide_1_3,  false,
                    DrawableResources.tools_guide_4_list_2, ToolsColors.tools_color_card_background, 2),
                GuideListItem(ToolsStrings.tools_guide_concern_4, DrawableResources.tools_guide_1_4,  false,
                    DrawableResources.tools_guide_4_list_3, ToolsColors.tools_color_card_background, 3),
                GuideListItem(ToolsStrings.tools_guide_concern_5, DrawableResources.tools_guide_1_5,  false,
                    DrawableResources.tools_guide_3_list_never_use, ToolsColors.tools_color_card_background, 4),
        ))
        concernsChecked.setValue(false)
    }


    /**
     * Resets to six unchecked place cards with positions 0 to 5 and clears placesChecked. Like
     * initConcernsItemList, it must be called on the main thread.
     */
    fun initPlacesItemList(){
        placesItemList.clear()
        placesItemList.addAll(arrayOf(
            GuideListItem(ToolsStrings.tools_guide_places_shop, DrawableResources.tools_guide_2_1, false,
                DrawableResources.tools_guide_3_list_mall, ToolsColors.tools_color_card_background, 0),
            GuideListItem(ToolsStrings.tools_guide_places_hotel, DrawableResources.tools_guide_2_2,  false,
                DrawableResources.tools_guide_3_list_hotel, ToolsColors.tools_color_card_background,  1),
            GuideListItem(ToolsStrings.tools_guide_places_res, DrawableResources.tools_guide_2_3, false,
                DrawableResources.tools_guide_3_list_cafe, ToolsColors.tools_color_card_background, 2),
            GuideListItem(ToolsStrings.tools_guide_places_airport, DrawableResources.tools_guide_2_4, false,
                DrawableResources.tools_guide_3_list_airport, ToolsColors.tools_color_card_background, 3),
            GuideListItem(ToolsStrings.tools_guide_places_public, DrawableResources.tools_guide_2_5,  false,
                DrawableResources.tools_guide_3_list_railway, ToolsColors.tools_color_card_background, 4),
            GuideListItem(ToolsStrings.tools_guide_places_never, DrawableResources.tools_guide_1_5, false,
                DrawableResources.tools_guide_3_list_never_use, ToolsColors.tools_color_card_background, 5)
            )
        )
        placesChecked.setValue(false)
    }
    /**
     * The two lists are handed to the repository synchronously, before the coroutine starts, so
     * saveUserConfig inside it works with the current selections. Inside the coroutine, the save
     * runs before setGuidingFinish.
     */
    fun saveUserConfig(){
        guidingRepository.setPlaces(placesItemList)
        guidingRepository.setConcerns(concernsItemList)
        viewModelScope.launch {
            guidingRepository.saveUserConfig(context)
            guidingRepository.setGuidingFinish(context)
        }
        if (!NetworkToolsBox.isDebugMode()){
            AnalyticsSwitch.setEnabled(context, true)
            // Reads index 0, which after initPermissionItemList is the location card, so the event
            // carries whether location was chosen.
            Tracker.getInstance().trackEvent("CategoryToolBoxGuiding", "ActionEnablePermissions", Gson().toJson(GAPermissionList(permissionItemList[0].checked)))
        }
    }

    fun setPPDialogShowed(){
        // Only ever writes true under this key; nothing in this class sets it back.
        storageRepo.setSPBoolean(  "is_pp_dialog_showed", true)
    }


    /**
     * postValue may be called from any thread, but observers see the new flag only after the main
     * thread processes it. Example: for [unchecked, checked, unchecked], concernsChecked becomes
     * true, and an empty list gives false.
     */
    fun updateConcernsItemList(list:List<GuideListItem>){
        concernsItemList.clear()
        concernsItemList.addAll(list)
        concernsChecked.postValue(concernsItemList.isNotEmpty() && concernsItemList.any { it.checked })
    }

    /**
     * Uses the same rule as the concerns step: placesChecked is true only when at least one
     * supplied card is checked.
     */
    fun updatePlacesItemList(list:List<GuideListItem>){
        placesItemList.clear()
        placesItemList.addAll(list)
        placesChecked.postValue( placesItemList.isNotEmpty() && placesItemList.any { it.checked} )
    }

    /**
     * If every permission card arrives unchecked, permissionChecked drops to false, even though it
     * started true.
     */
    fun updatePermissionItemList(list:List<GuideListItem>){
        permissionItemList.clear()
        permissionItemList.addAll(list)
        permissionChecked.postValue(permissionItemList.isNotEmpty() && permissionItemList.any { it.checked } )
    }


}
