/*
 * Server reply with the operating notices as a concrete ArrayList.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;
import java.util.ArrayList;
import java.util.List;

public class GetNoticesRes extends BaseResponse {
    public ArrayList<Notice> noticeList;
}
