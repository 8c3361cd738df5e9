/*
 * Describes one authenticator as a mutable bean: its identity (aaid, authenticatorIndex),
 * supported asmVersions and assertionScheme, protection and verification codes, display
 * capabilities, key IDs and several yes/no flags. Most accessors pass values through unchanged.
 * Only getDescription and getTitle swap in a fixed default when their field is null, so a caller
 * showing text to a user gets a non-null string even if the source left it out. toString hands the
 * work to RpUtils.getClassMethod. GetInfoOut carries a list of these.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm;

import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Version;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.metadata.DisplayPNGCharacteristicsDescriptor;
import com.skplanet.fido.uaf.tidclient.util.RpUtils;

import java.util.List;

public class AuthenticatorInfo {
    private String aaid;
    private List<Version> asmVersions;
    private String assertionScheme;
    /**
     * Boxed Integer and Short fields such as attachmentHint stay null until set, so unboxing one
     * without a null check throws NullPointerException.
     */
    private Integer attachmentHint;
    private List<Short> attestationTypes;
    /**
     * authenticationAlgorithm, keyProtection, matcherProtection and tcDisplay are kept exactly as
     * given; this class neither interprets their values nor checks their range.
     */
    private Short authenticationAlgorithm;
    private Short authenticatorIndex;
    private String description;
    /**
     * Primitive booleans default to false, so a flag that was never set reads the same as an
     * explicit false.
     */
    private boolean hasSettings;
    private String icon;
    /**
     * The field keeps the is prefix, so its getter is isRoamingAuthenticator and its setter is
     * setIsRoamingAuthenticator; isSecondFactorOnly and isUserEnrolled follow the same pattern.
     */
    private boolean isRoamingAuthenticator;
    private boolean isSecondFactorOnly;
    private boolean isUserEnrolled;
    private List<String> keyIDs;
    private Short keyProtection;
    private Short matcherProtection;
    private List<String> supportedExtensionIDs;
    private Short tcDisplay;
    private String tcDisplayContentType;
    /**
     * List of PNG display descriptors, kept by reference as passed to the setter.
     */
    private List<DisplayPNGCharacteristicsDescriptor> tcDisplayPNGCharacteristics;
    private String title;
    private Integer userVerification;

    public AuthenticatorInfo() {
    }

    public String getAaid() {
        return this.aaid;
    }

    public List<Version> getAsmVersions() {
        return this.asmVersions;
    }

    public String getAssertionScheme() {
        return this.assertionScheme;
    }

    public Integer getAttachmentHint() {
        return this.attachmentHint;
    }

    public List<Short> getAttestationTypes() {
        return this.attestationTypes;
    }

    public Short getAuthenticationAlgorithm() {
        return this.authenticationAlgorithm;
    }

    public Short getAuthenticatorIndex() {
        return this.authenticatorIndex;
    }

    /**
     * Returns the stored description, or the fixed default only when the field is null. An empty
     * string comes back as is, so after setDescription("") this returns "", while after
     * setDescription(null) it returns the default.
     */
    public String getDescription() {
        String s = this.description;
        if (s == null) {
            s = "FIDO Alliance UAF Authenticator";
        }
        return s;
    }

    public String getIcon() {
        return this.icon;
    }

    public List<String> getKeyIDs() {
        return this.keyIDs;
    }

    public Short getKeyProtection() {
        return this.keyProtection;
    }

    public Short getMatcherProtection() {
        return this.matcherProtection;
    }

    public List<String> getSupportedExtensionIDs() {
        return this.supportedExtensionIDs;
    }

    public Short getTcDisplay() {
        return this.tcDisplay;
    }

    public String getTcDisplayContentType() {
        return this.tcDisplayContentType;
    }

    public List<DisplayPNGCharacteristicsDescriptor> getTcDisplayPNGCharacteristics() {
        return this.tcDisplayPNGCharacteristics;
    }

    /**
     * Same null-only fallback as getDescription, with "Authenticator" as the default: an unset
     * title reads "Authenticator", while a title set to "" stays empty.
     */
    public String getTitle() {
        String s = this.title;
        if (s == null) {
            s = "Authenticator";
        }
        return s;
    }

    public Integer getUserVerification() {
        return this.userVerification;
    }

    /**
     * False unless setHasSettings(true) was called.
     */
    public boolean isHasSettings() {
        return this.hasSettings;
    }

    public boolean isRoamingAuthenticator() {
        return this.isRoamingAuthenticator;
    }

    public boolean isSecondFactorOnly() {
        return this.isSecondFactorOnly;
    }

    public boolean isUserEnrolled() {
        return this.isUserEnrolled;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public void setAsmVersions(List<Version> asmVersions) {
        this.asmVersions = asmVersions;
    }

    public void setAssertionScheme(String assertionScheme) {
        this.assertionScheme = assertionScheme;
    }

    public void setAttachmentHint(Integer attachmentHint) {
        this.attachmentHint = attachmentHint;
    }

    public void setAttestationTypes(List<Short> attestationTypes) {
        this.attestationTypes = attestationTypes;
    }

    public void setAuthenticationAlgorithm(Short authenticationAlgorithm) {
        this.authenticationAlgorithm = authenticationAlgorithm;
    }

    public void setAuthenticatorIndex(Short authenticatorIndex) {
        this.authenticatorIndex = authenticatorIndex;
    }

    /**
     * Passing null brings back the default that getDescription reports.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setHasSettings(boolean hasSettings) {
        this.hasSettings = hasSettings;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsRoamingAuthenticator(boolean isRoamingAuthenticator) {
        this.isRoamingAuthenticator = isRoamingAuthenticator;
    }

    public void setIsSecondFactorOnly(boolean isSecondFactorOnly) {
        this.isSecondFactorOnly = isSecondFactorOnly;
    }

    public void setIsUserEnrolled(boolean isUserEnrolled) {
        this.isUserEnrolled = isUserEnrolled;
    }

    public void setKeyIDs(List<String> keyIDs) {
        this.keyIDs = keyIDs;
    }

    public void setKeyProtection(Short keyProtection) {
        this.keyProtection = keyProtection;
    }

    public void setMatcherProtection(Short matcherProtection) {
        this.matcherProtection = matcherProtection;
    }

    public void setSupportedExtensionIDs(List<String> supportedExtensionIDs) {
        this.supportedExtensionIDs = supportedExtensionIDs;
    }

    public void setTcDisplay(Short tcDisplay) {
        this.tcDisplay = tcDisplay;
    }

    public void setTcDisplayContentType(String tcDisplayContentType) {
        this.tcDisplayContentType = tcDisplayContentType;
    }

    public void setTcDisplayPNGCharacteristics(List<DisplayPNGCharacteristicsDescriptor> tcDisplayPNGCharacteristics) {
        this.tcDisplayPNGCharacteristics = tcDisplayPNGCharacteristics;
    }

    /**
     * Passing null makes getTitle report "Authenticator" again.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserVerification(Integer userVerification) {
        this.userVerification = userVerification;
    }

    /**
     * The text comes entirely from RpUtils.getClassMethod applied to this object, so its content
     * depends on that helper.
     */
    public String toString() {
        return RpUtils.getClassMethod(this);
    }
}
