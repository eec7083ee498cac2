/*
 * Runs the flash-sale network requests and caches each decoded response in a field that the
 * interactor reads later. Every load hands a ModelCallback to subscribeWithLifecycle together with
 * that callback's lifecycle. A successful response is stored first and then reported through
 * onBegin, while a failure goes to onFailure. For the product request, productMapper runs inside
 * the stream's map step, before onSuccess, so cellList is rebuilt from the same response that is
 * then stored in seckillProduct.
 */
package cn.jaldetor.freshmarket.module.product.seckill.model;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.freshmarket.module.product.bean.BaseCellBean;
import cn.jaldetor.freshmarket.module.product.bean.NationWideSeckillBean;
import cn.jaldetor.freshmarket.module.product.bean.NormalProductBean;
import cn.jaldetor.freshmarket.module.product.bean.ProductBean;
import cn.jaldetor.freshmarket.module.product.request.api.ProductApiManager;
import cn.jaldetor.freshmarket.module.product.seckill.bean.HomeSecKillProductBean;
import cn.jaldetor.freshmarket.module.product.seckill.bean.SeckillProductBean;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeckillModel extends MVPModel {

    private NationWideSeckillBean.SecKillInfoBean seckillInfo;
    private SeckillProductBean seckillProduct;
    private List<BaseCellBean> cellList;
    private HomeSecKillProductBean homeProduct;

    /**
     * Raw Function used as the map step of requestSecKillProduct. It rebuilds cellList as a side
     * effect and passes the response through unchanged.
     */
    private Function productMapper = new Function() {
        @Override
        public Object apply(Object o) throws Exception {
            return mapToCells((SeckillProductBean) o);
        }

        public SeckillProductBean mapToCells(SeckillProductBean resultBean) throws Exception {
            buildCellList(resultBean);
            return resultBean;
        }
    };

    public HomeSecKillProductBean getHomeProduct() {
        return homeProduct;
    }

    public NationWideSeckillBean.SecKillInfoBean getSeckillInfo() {
        return seckillInfo;
    }

    public SeckillProductBean getSeckillProduct() {
        return seckillProduct;
    }

    public List<BaseCellBean> getCellList() {
        return cellList;
    }

    public void loadSeckillProduct(String matchId, IModel.ModelCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("matchId", matchId);
        subscribeWithLifecycle(ProductApiManager.getProductApi().requestSecKillProduct(map)
                .map(productMapper), new BaseResponseCallback<SeckillProductBean>() {
            @Override
            public void onResult(int resultCode, String resultMsg) {
                // Ignores resultCode and resultMsg and always reports -1 with a fixed message;
                // loadHomeProduct does the same.
                callback.onFailure(-1, "加载货架时，解析返回的数据对象为空");
            }

            @Override
            public void onSuccess(SeckillProductBean resultBean) {
                // Assigned before onBegin so that the view, reacting to onBegin, reads the new
                // product through the getters.
                seckillProduct = resultBean;
                callback.onBegin();
            }

        }, callback.getLifecycle());
    }

    public void loadHomeProduct(String matchId, IModel.ModelCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("matchId", matchId);
        // No mapper runs here, so cellList is left as the last product load built it.
        subscribeWithLifecycle(ProductApiManager.getProductApi().requestHomeSecKillProduct(map), new BaseResponseCallback<HomeSecKillProductBean>() {
            @Override
            public void onResult(int resultCode, String resultMsg) {
                callback.onFailure(-1, "加载货架时，解析返回的数据对象为空");
            }

            @Override
            public void onSuccess(HomeSecKillProductBean resultBean) {
                homeProduct = resultBean;
                callback.onBegin();
            }
        }, callback.getLifecycle());
    }

    public void loadSeckillTimeList(IModel.ModelCallback callback) {
        subscribeWithLifecycle(ProductApiManager.getProductApi().requestSeckillTimeList(), new BaseResponseCallback<NationWideSeckillBean.SecKillInfoBean>() {
            @Override
            public void onResult(int resultCode, String resultMsg) {
                // Passes the server's code and message through unchanged.
                callback.onFailure(resultCode, resultMsg);
            }

            @Override
            public void onSuccess(NationWideSeckillBean.SecKillInfoBean resultBean) {
                seckillInfo = resultBean;
                callback.onBegin();
            }
        }, callback.getLifecycle());
    }

    private void buildCellList(SeckillProductBean envelope) {
        // A fresh list replaces the old one on every call, so an empty or missing product list
        // leaves cellList empty rather than null.
        cellList = new ArrayList<>();
        if (!StringUtils.isEmptyCollection(envelope.getProducts())) {
            // Counts only non-null products, so positions stay consecutive: products [A, null, B]
            // give cells at positions 0 and 1.
            int position = 0;
            for (ProductBean bean : envelope.getProducts()) {
                if (null == bean) {
                    continue;
                }
                NormalProductBean normalBean = new NormalProductBean();
                // Every product becomes the same cell type, with the product itself wrapped inside
                // the cell.
                normalBean.setCellType(6);
                normalBean.setNormalProducts(bean);
                normalBean.setPosInProductList(position);
                cellList.add(normalBean);
                position += 1;
            }
        }
    }

}
