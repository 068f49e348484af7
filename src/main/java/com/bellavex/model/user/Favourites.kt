/*
 * Keeps a user's favourite ids in seven nullable lists of ID, one per content kind, marked with
 * Gson's Expose (aliased as SerializeOptions) and Java Serializable. Each list stays null until
 * its add method first runs; that call creates the list and appends the id only if no element with
 * that id is present, so add never creates duplicates. The contains and remove methods treat a
 * null list as empty and change nothing. The ...Ids getters hand out the live lists, and publisher
 * has no add, contains or remove method of its own.
 */
package com.bellavex.model.user

import com.google.gson.annotations.Expose as SerializeOptions

import java.io.Serializable

class Favourites : Serializable {

    @SerializeOptions
    var category: MutableList<ID>? = null

    @SerializeOptions
    var podcast: MutableList<ID>? = null

    @SerializeOptions
    var publisher: MutableList<ID>? = null

    @SerializeOptions
    var series: MutableList<ID>? = null

    @SerializeOptions
    var show: MutableList<ID>? = null

    @SerializeOptions
    var station: MutableList<ID>? = null

    @SerializeOptions
    var stream: MutableList<ID>? = null

    /**
     * Linear scan on the wrapped id field; e.g. list [ID(3), ID(7)] with id 7 returns unchanged,
     * and with id 9 it appends ID(9).
     */
    private fun addIdIfDoesNotExists(idList: MutableList<ID>, id: Int) {
        for (i in idList.indices) {
            if (idList[i].id == id) return
        }
        idList.add(ID(id))
    }

    /**
     * Matches on the id field of the given ID, not on object identity or equals; a null list gives
     * false.
     */
    private fun containsId(id: ID, idList: MutableList<ID>?): Boolean {
        idList?.let {
            for (i in it.indices) {
                if (it[i].id == id.id) return true
            }
        }
        return false
    }

    fun addCategory(id: Int) {
        // The list is created before the call, so in single-threaded use the elvis fallback below
        // is not reached and the id lands in the stored list.
        if (category == null) category = mutableListOf()
        addIdIfDoesNotExists(category ?: mutableListOf(), id)
    }

    fun addPodcast(id: Int) {
        if (podcast == null) podcast = mutableListOf()
        addIdIfDoesNotExists(podcast ?: mutableListOf(), id)
    }

    fun addSeries(id: Int) {
        if (series == null) series = mutableListOf()
        addIdIfDoesNotExists(series ?: mutableListOf(), id)
    }

    fun addShow(id: Int) {
        if (show == null) show = mutableListOf()
        addIdIfDoesNotExists(show ?: mutableListOf(), id)
    }

    fun addStation(id: Int) {
        if (station == null) station = mutableListOf()
        addIdIfDoesNotExists(station ?: mutableListOf(), id)
    }

    fun containsCategoryId(id: ID): Boolean {
        return containsId(id, category)
    }

    fun containsPodcastId(id: ID): Boolean {
        return containsId(id, podcast)
    }

    fun containsSeriesId(id: ID): Boolean {
        return containsId(id, series)
    }

    fun containsShowId(id: ID): Boolean {
        return containsId(id, show)
    }

    fun containsStationId(id: ID): Boolean {
        return containsId(id, station)
    }

    fun containsStreamId(id: ID): Boolean {
        return containsId(id, stream)
    }

    /**
     * Empties the list but keeps it non-null, so later contains calls see an empty list rather
     * than null.
     */
    private fun clearIdsIfExists(idList: MutableList<ID>?) {
        if (idList == null) return
        idList.clear()
    }

    private fun removeIdIfExists(idList: MutableList<ID>?, id: Int) {
        if (idList == null) return
        // List.remove drops only the first element equal to ID(id), as judged by ID's equals, not
        // by the id-field comparison the add and contains paths use.
        idList.remove(ID(id))
    }

    fun addStream(id: Int) {
        if (stream == null) stream = mutableListOf()
        addIdIfDoesNotExists(stream ?: mutableListOf(), id)
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object.
     */
    val categoryIds: MutableList<ID>?
        get() = category

    val podcastIds: MutableList<ID>?
        get() = podcast

    val publisherIds: MutableList<ID>?
        get() = publisher

    val seriesIds: MutableList<ID>?
        get() = series

    val showIds: MutableList<ID>?
        get() = show

    val stationIds: MutableList<ID>?
    get() = station

    val streamIds: MutableList<ID>?
    get() = stream


    fun removeAllCategories() {
        clearIdsIfExists(category)
    }

    fun removeAllStations() {
        clearIdsIfExists(station)
    }

    fun removeCategory(id: Int) {
        removeIdIfExists(category, id)
    }

    fun removePodcast(id: Int) {
        removeIdIfExists(podcast, id)
    }

    fun removeSeries(id: Int) {
        removeIdIfExists(series, id)
    }

    fun removeShow(id: Int) {
        removeIdIfExists(show, id)
    }

    fun removeStation(id: Int) {
        removeIdIfExists(station, id)
    }

    fun removeStream(id: Int) {
        removeIdIfExists(stream, id)
    }
}
