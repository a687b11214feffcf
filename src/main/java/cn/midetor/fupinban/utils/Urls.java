/*
 * Builds every backend endpoint URL as a constant from one base URL. Two helpers turn a path into
 * a full URL and pick the address-lookup endpoint for a level of the address hierarchy. The base
 * comes from the fupinban.baseUrl system property, with a built-in default when it is absent.
 */
package cn.midetor.fupinban.utils;

import cn.midetor.fupinban.models.AddressType;

public class Urls {

    /**
     * Read once, when the class is initialized, and every constant below is concatenated at that
     * moment. The property must therefore be set before Urls is first used, or the default stays
     * for the life of the process.
     */
    public static final String BaseUrl = System.getProperty("fupinban.baseUrl", "https://www.app-backend.example");

    public static final String RegisterFarmerUrl = BaseUrl + "/api/ApiUser/FarmerRegister";

    public static final String RegisterCooperativeUrl = BaseUrl + "/api/ApiUser/CooperativeRegister";

    public static final String UpdateUserInfoUrl = BaseUrl + "/api/ApiUser/UpdateUserInfo";

    public static final String UpdateCooperativeUserInfoUrl = BaseUrl + "/api/ApiUser/UpdateCooperativeUserInfo";

    public static final String UserLoginUrl = BaseUrl + "/api/ApiUser/Login";

    public static final String ChangePasswordUrl = BaseUrl + "/api/ApiUser/ChangePassword";

    public static final String UploadAvatarFileUrl = BaseUrl + "/api/ApiUser/UpdateAvatar";

    /**
     * 获取个人资料
     */
    public static final String GetUserInfoUrl = BaseUrl + "/api/ApiUser/GetUserInfo";

    /**
     * 获取省份数据
     */
    public static final String GetAddressProvinceUrl = BaseUrl + "/api/ApiArea/AllProvince";

    /**
     * 获取地址市、区、乡、村的数据
     */
    public static final String GetAddressDetailAreaUrl = BaseUrl + "/api/ApiArea/InnerAreas";

    /**
     * 发布产品的地址
     */
    public static final String PublishProductUrl = BaseUrl + "/api/ApiProductSales/AppendProductSales";

    /**
     * 销售产品的地址
     */
    public static final String SaleProductUrl = BaseUrl + "/api/ApiProductSales/SaleProducts";

    /**
     * 首页轮播图的URL
     */
    public static final String HomePageSlideUrl = BaseUrl + "/api/HomePage/Index";

    /**
     * 市场需求查询数据的地址
     */
    public static final String GetMarketDemandUrl = BaseUrl + "/api/ApiProductPurchase/GetProductPurchase";

    public static final String SearchMarketDemandUrl = BaseUrl + "/api/ApiProductPurchase/GetProductPurchasebyname";

    public static final String GetIconCategorysUrl = BaseUrl + "/api/ApiProductSort/GetBigProductSort";

    public static final String GetProductNameByCategoryIdUrl = BaseUrl + "/api/ApiProductName/GetProductNameBySortId";

    public static final String GetProductPurchaseByCategoryIdUrl = BaseUrl + "/api/ApiProductPrice/GetProductPurchasebyPID";

    public static final String GetProductInfoByIdUrl = BaseUrl + "/api/ApiProductPrice/GetProductPriceByProductID";

    public static final String QueryCategoryById = BaseUrl + "/api/ApiProductSort/GetProductSortByid";

    public static final String SearchCategoryUrl = BaseUrl + "/api/ApiProductSort/GetProductSortByName";

    public static final String GetRegisterCodeUrl = BaseUrl + "/api/Verify/GetCode";

    public static final String ValidateRegisterCodeUrl = BaseUrl + "/api/Verify/Validate";

    public static final String TopNewsUrl = BaseUrl + "/api/ApiArticle/ArticlebyIsTop";

    public static final String NewsDetailUrl = BaseUrl + "/api/ApiArticle/Article";

    public static final String NewsListUrl = BaseUrl + "/api/ApiArticle/ArticleList";

    public static final String MessageListUrl = BaseUrl + "/api/ApiArticle/MessageList";

    public static final String QuestionsListUrl = BaseUrl + "/api/ApiQuestions/GetUserNewQuestion";

    public static final String OldQuestionsListUrl = BaseUrl + "/api/ApiQuestions/GetUserQuestion";

    public static final String GetForgotPasswordCodeUrl = BaseUrl + "/api/Verify/GetForgetpasswordCode";

    public static final String ValidateForgotPasswordCodeUrl = BaseUrl + "/api/Verify/ValidateForgotCode";

    public static final String PostQuestionsUrl = BaseUrl + "/api/ApiQuestions/Append";

    public static final String PostForgotPasswordRequestUrl = BaseUrl + "/api/Verify/ValidateForgetPasswordCode";

    public static final String GetMyPerformanceUrl = BaseUrl + "/api/ApiUserAchievement/QuerySalesAchievement";

    public static final String ChangeAmountUrl = BaseUrl + "/api/ApiProductSales/ChangeProductAmount";

    public static final String GetSaleProductsUrl = BaseUrl + "/api/ApiProductSales/GetProductSales";

    public static final String GetSoldProductsUrl = BaseUrl + "/api/ApiProductSales/GetProductPurchasSoldfalse";

    public static final String GetContactUsInfoUrl = BaseUrl + "/api/ApiContact/Contact";


    /**
     * Prefixes BaseUrl to anything that doesn't already start with it. For example, "/api/x"
     * becomes BaseUrl + "/api/x", and a path without a leading slash is joined with no slash
     * between. A null url throws NullPointerException.
     */
    public static String fixUrl(String url) {
        if (!url.startsWith(BaseUrl)) {
            return BaseUrl + url;
        } else {
            return url;
        }
    }

    /**
     * 根据类型判断使用哪个API
     */
    public static String getAddressApiUrl(AddressType type) {
        // PROVINCE maps to the province list, and CITY, AREA, XIANG and CUN share the inner-areas
        // endpoint. Any other constant returns the empty string, and a null type throws
        // NullPointerException from the switch.
        String url = "";
        switch (type) {
            case PROVINCE:
                url = Urls.GetAddressProvinceUrl;
                break;
            case CITY:
            case AREA:
            case XIANG:
            case CUN:
                url = Urls.GetAddressDetailAreaUrl;
                break;
        }
        return url;
    }
}
