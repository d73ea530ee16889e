/*
 * Holds one page of TerminalInfo entries together with the page position and the total count.
 */
package com.jaltatia.cloud.bean.mfa.result;

import java.util.List;

public class TerminalInfoListByPageResult {

    /**
     * Both counters are primitive ints and read 0 when unset; nothing here checks that totalNum is
     * at least the list size or that currentIndex is in range.
     */
    private int currentIndex;
    /**
     * No constructor creates this list, so it stays null until set.
     */
    private List<TerminalInfo> terminalInfoList;
    private int totalNum;

    public int getCurrentIndex() {
        return currentIndex;
    }

    public List<TerminalInfo> getTerminalInfoList() {
        return terminalInfoList;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setTerminalInfoList(List<TerminalInfo> terminalInfoList) {
        this.terminalInfoList = terminalInfoList;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
