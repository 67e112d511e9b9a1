/*
 * Wraps the book list, big question, pay type and order requests. Each method hands its callback
 * and a lambda naming one request to getDateByFunction, so the arguments are read only when that
 * lambda runs. The methods keep no state of their own. Overloads differ only in page size or in
 * the extra arguments they forward.
 */
package com.example.open_main.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.BigQuestionBean
import com.example.open_main.bean.BookFourBean
import com.example.open_main.bean.BookThreeBean
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.PayTypeBean
import com.example.open_main.bean.RequestVipBean
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class BookUnitModel:BaseMvpModel<IMainRequest>() {
    fun getbooktwolist(classificationTwoId: String?, page: Int, myCallBack: MyCallBack<BookThreeBean>) {
        // The !! throws a NullPointerException when the request lambda runs if
        // classificationTwoId is null. Page size is fixed at "20".
        getDateByFunction(myCallBack, { getthreepagelist(page.toString(), classificationTwoId!!, "20") })
    }

    fun getbookfourlist(classificationThreeId: String?, page: Int, myCallBack: MyCallBack<BookFourBean>) {
        // Same null rule as getbooktwolist: a null classificationThreeId throws. Pages hold 20 items.
        getDateByFunction(myCallBack, { getfourpagelist(page.toString(), classificationThreeId!!, "20")  })
    }

    fun getBigQuestion(testPaperId: String?, myCallBack: MyCallBack<BigQuestionBean>) {
        // A null testPaperId throws NullPointerException once the lambda runs, as in the list
        // methods.
        getDateByFunction(myCallBack, { getBigQuestion(testPaperId!!) })
    }

    /**
     * This overload asks for 10 items per page, not 20, and sends isOpen twice as the last two
     * arguments of getthreepagelist.
     */
    fun getbooktwolist(classificationTwoId: String?, page: Int, isOpen: String, myCallBack: MyCallBack<BookThreeBean>) {
        getDateByFunction(myCallBack, { getthreepagelist(page.toString(), classificationTwoId!!, "10",isOpen,isOpen)})
    }

    fun getPayType(id: String, myCallBack: MyCallBack<PayTypeBean>) {
        getDateByFunction(myCallBack, { getPayType(id)})
    }

    fun submitOrder(requestVipBean: RequestVipBean, myCallBack: MyCallBack<OrderBean>) {
        // A new Gson serializes the bean to JSON, which is sent as the request body with a UTF-8
        // JSON media type.
        getDateByFunction(myCallBack, { submitOrder(Gson().toJson(requestVipBean).toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull()))})
    }

    /**
     * Passing ids adds them to the getPayType request.
     */
    fun getPayType(id: String,ids: String, myCallBack: MyCallBack<PayTypeBean>) {
        getDateByFunction(myCallBack, { getPayType(id,ids) })
    }
}
