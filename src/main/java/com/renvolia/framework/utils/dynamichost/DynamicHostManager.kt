/*
 * Stores an XML list of candidate hosts for each host type in private SharedPreferences, and picks
 * one host name from that list on request. updateHosts2 writes each child element of a received
 * root under its name attribute. getHost2 parses that XML back, prefers any host never chosen
 * before, and otherwise takes the host with the lowest recorded response time that has no live
 * error mark. setError2 and setResponseTime2 feed that choice by storing per-host values under
 * keys of the form type_host_suffix. initHosts must run first, because every other method does
 * nothing or returns null while preferences is null.
 */
package com.renvolia.framework.utils.dynamichost

import android.content.Context
import android.content.SharedPreferences

import com.renvolia.framework.utils.extensions.forEach

import java.io.StringReader
import java.io.StringWriter
import java.net.MalformedURLException
import java.net.URL
import java.util.Date

import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerException
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathExpressionException
import javax.xml.xpath.XPathFactory

import logging.Logger

import org.w3c.dom.Element
import org.w3c.dom.NodeList
import org.xml.sax.InputSource

/**
 * DynamicHostManager
 */
object DynamicHostManager {

    /**
     * preferences
     */
    var preferences: SharedPreferences? = null

    /**
     * initHosts: opens the store of the host overrides, kept as each host's XML under its type
     */
    fun initHosts(context: Context) {
        // Only the first call opens the store; later calls keep the existing instance whatever
        // context they pass.
        if (preferences == null) {
            preferences = context.applicationContext.getSharedPreferences("dynamic_hosts", Context.MODE_PRIVATE)
        }
    }

    /**
     * getHost
     */
    fun getHost2(hostType: String): DynamicHost? {
        preferences?.run {
            Logger.d(this, "getHost($hostType)")
            // A host type that updateHosts2 never wrote returns null.
            if (!this.contains(hostType)) return null

            val dynamicHost = DynamicHost()

            val factory = DocumentBuilderFactory.newInstance()

            //Get Document Builder
            @Suppress("ConvertTryFinallyToUseCall")
            try {
                val builder = factory.newDocumentBuilder()

                //Build Document
                val input = InputSource()
                // This parses the XML string that updateHosts2 stored under this type.
                input.characterStream = StringReader(this.getString(hostType, ""))
                val document = builder.parse(input)

                //Create XPath
                val xpath = XPathFactory.newInstance().newXPath()

                // A missing or non-numeric defaultTimeout or exclusionTimeAfterFailure attribute
                // throws NumberFormatException. This inner catch does not handle it, so the outer
                // catch logs it and the method returns null.
                try {
                    val rootNode = document.documentElement

                    //Get Default Timeout
                    dynamicHost.defaultTimeout =
                        rootNode.getAttribute("defaultTimeout").toInt()

                    //Get Exclusion Time After Failure
                    val exclusionTimeAfterFailure =
                        rootNode.getAttribute("exclusionTimeAfterFailure").toInt()

                    //Get Hosts
                    val hosts = xpath.evaluate("host", rootNode, XPathConstants.NODESET) as? NodeList

                    //Check for new hosts
                    var bestResponseTime: Long = -1
                    // bestResponseIdx stays 0 when no host has a usable response time, so the
                    // first listed host becomes the fallback.
                    var bestResponseIdx: Int = 0
                    var idx: Int = 0
                    // Hosts in the list are visited in document order.
                    hosts?.forEach { node ->
                        val name = (node as? Element)?.getAttribute("name")
                        //Has this new host been used before?
                        if (!this.contains("${hostType}_${name}_selected")) {
                            //No
                            val prefsEditor = this.edit()
                            // commit writes the flag synchronously, so on later calls this host is
                            // compared by response time instead of being picked as new.
                            prefsEditor.putBoolean("${hostType}_${name}_selected", true)
                            prefsEditor.commit()
                            dynamicHost.name = name ?: ""
                            Logger.d(this, "${dynamicHost.name}: Selected (Unused)")
                            // return@forEach only skips to the next node, so every unused host in
                            // the list gets marked and the last one overwrites the name.
                            return@forEach
                        } else {
                            //Yes
                            //Has it recently errored?
                            if (this.contains("${hostType}_${name}_errortime")) {
                                //Yes, check errortime
                                val timeError = this.getLong(
                                    "${hostType}_${name}_errortime",
                                    -1
                                )
                                //Is error outside exclusion time window?
                                if (timeError + exclusionTimeAfterFailure > Date().time) {
                                    //Not outside exclusion time window
                                } else {
                                    //Outside exclusion time window
                                    val prefsEditor = this.edit()
                                    // An error older than the window is cleared, making the host
                                    // eligible in this same pass; for example, an error at 1000
                                    // with a window of 500 is removed once the current time
                                    // reaches 1500.
                                    prefsEditor.remove("${hostType}_${name}_errortime")
                                    prefsEditor.apply()
                                }
                            }

                            // A host with no recorded response time is never chosen here and can
                            // only be picked as the index-0 fallback.
                            if (this.contains("${hostType}_${name}_responsetime")) {
                                //Yes check response time
                                val timeMillis = this.getLong(
                                    "${hostType}_${name}_responsetime",
                                    -1
                                )
                                // The value -1 marks that no candidate has been seen yet; for
                                // example, times 300, 120 and 200 with no errors select index 1. A
                                // faster host that has errored does not lower the best time, so a
                                // slower clean host can still win.
                                if (bestResponseTime == -1.toLong() || timeMillis < bestResponseTime) {
                                    //Best response time so far
                                    //Don't select if current has recently errored
                                    if (!this.contains("${hostType}_${name}_errortime")) {
                                        bestResponseIdx = idx
                                        bestResponseTime = timeMillis
                                    }
                                }
                            }
                            // This is reached only for previously selected hosts; any unused host
                            // makes the method return before the index is used, so idx then
                            // matches the node's NodeList position.
                            idx++
                        }
                    }

                    // A non-empty name means the loop picked an unused host.
                    if (dynamicHost.name.isNotEmpty()) return dynamicHost

                    //Get host with lowest response time, no use/error history
                    val node = hosts?.item(bestResponseIdx) as? Element
                    // When no node exists at the index, as with an empty host list, the name
                    // becomes empty but a DynamicHost is still returned.
                    dynamicHost.name = node?.getAttribute("name") ?: ""
                    Logger.d(this, "${dynamicHost.name}: Selected (Best response time)")
                    return dynamicHost
                } catch (e: XPathExpressionException) {
                    Logger.e(this, "Error: ${e.message}")
                    return null
                }
            } catch (e: Exception) {
                // Parse errors and number format errors end up here, and the method then returns
                // null.
                Logger.e(this, e, "Error: ${e.message}")
            }
        } ?: run {
            // The store has not been opened by initHosts, so there is nothing to choose from.
            return null
        }

        return null
    }

    /**
     * setError
     */
    fun setError2(hostType: String, urlString: String) {
        Logger.d(this, "setError($hostType, $urlString)")
        preferences?.run {
            try {
                // Only the URL's host part, without path or port, keys the record, so it matches a
                // host only when the name attribute is a bare host name.
                val url = URL(urlString)
                val prefsEditor = this.edit()
                // This epoch-millisecond timestamp is checked in getHost2 against the exclusion
                // window, which excludes the host until the window has passed.
                prefsEditor.putLong("${hostType}_${url.host}_errortime", Date().time)
                prefsEditor.commit()
            } catch (e: MalformedURLException) {
                Logger.e(this, "Error: ${e.message}")
            }
        }
    }

    /**
     * setResponseTime
     */
    fun setResponseTime2(responseTime: Long, hostType: String, urlString: String) {
        Logger.d(this, "setResponseTime($hostType, $urlString, $responseTime)")
        preferences?.run {
            try {
                val url = URL(urlString)
                val prefsEditor = this.edit()
                // Each call overwrites the previous value, so only the latest response time is
                // compared.
                prefsEditor.putLong(
                    "${hostType}_${url.host}_responsetime",
                    responseTime
                )
                prefsEditor.commit()
            } catch (e: MalformedURLException) {
                Logger.e(this, "Error: ${e.message}")
            }
        }
    }

    /**
     * updateHosts
     */
    fun updateHosts2(rootNode: Element) {
        Logger.d(this, "updateHosts()")
        try {
            // Non-element children such as whitespace text are skipped; each element is serialized
            // without an XML declaration and replaces any XML stored under the same type.
            rootNode.childNodes?.forEach { childNode ->
                if (childNode is Element) {
                    val sw = StringWriter()
                    TransformerFactory.newInstance().newTransformer().apply {
                        setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes")
                    }.transform(
                        DOMSource(childNode),
                        StreamResult(sw)
                    )
                    val s = sw.toString()
                    val hostType = childNode.getAttribute("name")
                    preferences?.run {
                        this.edit().run {
                            putString(hostType, s)
                            commit()
                        }
                    }
                }
            }
            // The flag is written only after every child has been stored.
            preferences?.edit()?.apply {
                putBoolean("Initialised", true)
                commit()
            }
        } catch (e: TransformerException) {
            // A transform failure stops the loop, so host types after the failing one are not
            // stored and the Initialised flag is not set.
            Logger.e(
                this,
                "TransformerException: ${e.message}"
            )
        }
    }
}
