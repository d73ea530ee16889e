/*
 * Wraps a list of CandidateTerminalInfo entries. Unlike the firmware list classes, no constructor
 * creates the list, so getTerminalInfoList() returns null until it is set.
 */
package com.jaltatia.cloud.bean.mfa.result;

import java.util.List;

public class CandidateTerminalInfoResult {

    private List<CandidateTerminalInfo> terminalInfoList;

    public List<CandidateTerminalInfo> getTerminalInfoList() {
        return terminalInfoList;
    }

    public void setTerminalInfoList(List<CandidateTerminalInfo> terminalInfoList) {
        this.terminalInfoList = terminalInfoList;
    }
}
