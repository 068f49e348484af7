/*
 * Models one node of a targeting condition tree as Gson reads it. A node can carry leaf tests,
 * such as gender, age, place of residence, visited locations, subscription, consumption time or a
 * peripheral device name. It can also nest further nodes under and, or and not. Nothing here
 * evaluates the tree or limits how many tests a node holds: the getters expose what was parsed,
 * except that missing or empty and/or lists come back as empty lists. Being Serializable, a whole
 * tree can be stored as one object graph.
 */
package com.norrilor.serendipity.internal.cvcql.parser;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util2.ListUtils;

public class CvcqlCondition implements Serializable {

    private static final long serialVersionUID = -1332653308531910993L;

    @SerializedName("belongs_to")
    public CvcqlBelongsTo belongsTo;

    @SerializedName("acorn_code")
    public CvcqlAcornCode acornCode;

    /**
     * Child conditions under "and"; because the type is recursive, nesting depth follows the JSON.
     */
    @SerializedName("and")
    public List<CvcqlCondition> cvcqlAndList;

    @SerializedName("or")
    public List<CvcqlCondition> cvcqlOrList;

    /**
     * Holds a single child condition, not a list.
     */
    @SerializedName("not")
    public CvcqlCondition cvcqlNot;

    @SerializedName("lives_in")
    public CvcqlLivesIn livesIn;

    @SerializedName("has_visited")
    public CvcqlHasVisited hasVisited;

    /**
     * Read from the periodic_pass_by key.
     */
    @SerializedName("periodic_pass_by")
    public CvcqlPassBy passBy;

    @SerializedName("gender")
    public CvcqlGender gender;

    @SerializedName("subscription")
    public CvcqlSubscription subscription;

    /**
     * Read from the time_spent_consuming key.
     */
    @SerializedName("time_spent_consuming")
    public CvcqlConsumption consumption;

    @SerializedName("age")
    public CvcqlAge age;

    /**
     * Read from the peripheral_device_name key.
     */
    @SerializedName("peripheral_device_name")
    public CvcqlPeripheral peripheral;

    public CvcqlAcornCode getAcornCode() {
        return acornCode;
    }

    public CvcqlAge getAge() {
        return age;
    }

    public CvcqlBelongsTo getBelongsTo() {
        return belongsTo;
    }

    public CvcqlConsumption getConsumption() {
        return consumption;
    }

    public List<CvcqlCondition> getCvcqlAndList() {
        // Returns a fresh empty ArrayList when the field is null or empty, so callers can loop
        // without a null check. Adding to that returned list does not change this node, whereas
        // adding to a non-empty result changes the stored field itself.
        return ListUtils.isNotEmpty(cvcqlAndList) ? cvcqlAndList : new ArrayList<CvcqlCondition>();
    }

    public CvcqlCondition getCvcqlNot() {
        return cvcqlNot;
    }

    public List<CvcqlCondition> getCvcqlOrList() {
        // Same rule as getCvcqlAndList: a missing or empty list gives a new, detached empty list.
        return ListUtils.isNotEmpty(cvcqlOrList) ? cvcqlOrList : new ArrayList<CvcqlCondition>();
    }

    public CvcqlGender getGender() {
        return gender;
    }

    public CvcqlHasVisited getHasVisited() {
        return hasVisited;
    }

    public CvcqlLivesIn getLivesIn() {
        return livesIn;
    }

    public CvcqlPassBy getPassBy() {
        return passBy;
    }

    public CvcqlPeripheral getPeripheral() {
        return peripheral;
    }

    public CvcqlSubscription getSubscription() {
        return subscription;
    }

    @Override
    public String toString() {

        // TextUtils.join calls each child's toString, so nested trees print recursively. An empty
        // list prints "null", the same as a missing one.
        final String andNullText = ListUtils.isNotEmpty(cvcqlAndList) ? TextUtils.join(",", cvcqlAndList) : "null";
        final String orNullText = ListUtils.isNotEmpty(cvcqlOrList) ? TextUtils.join(",", cvcqlOrList) : "null";

        // peripheral is concatenated directly, which also yields "null" when it is absent,
        // matching the explicit checks used for the other fields.
        return "CvcqlCondition{" +
                "belongsTo=" + (belongsTo != null ? belongsTo.toString() : "null") +
                ", acornCode=" + (acornCode != null ? acornCode.toString() : "null") +
                ", livesIn=" + (livesIn != null ? livesIn.toString() : "null") +
                ", cvcqlAndList=" + andNullText +
                ", cvcqlOrList=" + orNullText +
                ", cvcqlNot=" + (cvcqlNot != null ? cvcqlNot.toString() : "null") +
                ", cvcqlHasVisited=" + (hasVisited != null ? hasVisited.toString() : "null") +
                ", cvcqlPassBy=" + (passBy != null ? passBy.toString() : "null") +
                ", cvcqlGender=" + (gender != null ? gender.toString() : "null") +
                ", subscription=" + (subscription != null ? subscription.toString() : "null") +
                ", consumption=" + (consumption != null ? consumption.toString() : "null") +
                ", age=" + (age != null ? age.toString() : "null") +
                ", peripheral=" + peripheral +
                '}';
    }
}
