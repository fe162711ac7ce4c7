-- Data of the shop server stand-in: schema and sample rows (dates relative to today).
CREATE TABLE users(uid VARCHAR(20) PRIMARY KEY, userName VARCHAR(50), userPwd VARCHAR(50), userType VARCHAR(2),
  userArea VARCHAR(50), company VARCHAR(100), user_name VARCHAR(50), user_phoneNum VARCHAR(30), user_position VARCHAR(50),
  user_email VARCHAR(100), user_qq VARCHAR(30), user_wechat VARCHAR(50), user_bankName VARCHAR(100), user_bankNum VARCHAR(50),
  business_type VARCHAR(50), company_area VARCHAR(50), company_address VARCHAR(200), company_email VARCHAR(100),
  company_tel VARCHAR(30), company_fax VARCHAR(30), companyout_name VARCHAR(50), companyout_position VARCHAR(50),
  companyout_phone VARCHAR(30), companyout_qq VARCHAR(30));
CREATE TABLE categories(gid INT PRIMARY KEY, goodsCate VARCHAR(50), pid VARCHAR(10));
CREATE TABLE goods(id INT PRIMARY KEY, name VARCHAR(100), coding VARCHAR(50), cate_id INT, unit VARCHAR(10),
  price DECIMAL(10,2), promo_price DECIMAL(10,2), stock INT, sales INT, lowes INT, leijia INT, picture VARCHAR(100),
  details VARCHAR(200), brand VARCHAR(50), model VARCHAR(50), color VARCHAR(20), is_sale CHAR(1), phone VARCHAR(30));
CREATE TABLE goods_model(id INT AUTO_INCREMENT PRIMARY KEY, goods_id INT, modle VARCHAR(50), modle_price DECIMAL(10,2),
  promotion_price DECIMAL(10,2));
CREATE TABLE goods_unit(id INT AUTO_INCREMENT PRIMARY KEY, goods_id INT, unit VARCHAR(10));
CREATE TABLE goods_photo(id INT AUTO_INCREMENT PRIMARY KEY, goods_id INT, path VARCHAR(100));
CREATE TABLE promotion(id INT AUTO_INCREMENT PRIMARY KEY, goods_id INT, B2Btype VARCHAR(20), B2BIsPromotionAct VARCHAR(5),
  B2BCondition VARCHAR(50), B2BDiscontPrecent VARCHAR(10), B2BLimitNum VARCHAR(10), B2BMeetNum VARCHAR(10),
  B2BMeetMoney VARCHAR(10), B2BCash VARCHAR(10), B2BPresentedNum VARCHAR(10), B2BBeginDate VARCHAR(20), B2BEndDate VARCHAR(20));
CREATE TABLE gift(id INT AUTO_INCREMENT PRIMARY KEY, goods_id INT, gift_id INT, num INT);
CREATE TABLE home_photo(id INT AUTO_INCREMENT PRIMARY KEY, path VARCHAR(100));
CREATE TABLE cart(id INT AUTO_INCREMENT PRIMARY KEY, uid VARCHAR(20), goods_id INT, num INT, modle VARCHAR(50),
  unit VARCHAR(10), color VARCHAR(20), price DECIMAL(10,2));
-- status: 1 received, 2 not received, 3 paid, 4 unpaid; shipped: 1 sent by the shop
CREATE TABLE orders(code VARCHAR(30) PRIMARY KEY, uid VARCHAR(20), total DECIMAL(10,2), status CHAR(1), shipped CHAR(1),
  order_time TIMESTAMP, customer_name VARCHAR(50), phone VARCHAR(30), address VARCHAR(200));
CREATE TABLE order_line(id INT AUTO_INCREMENT PRIMARY KEY, order_code VARCHAR(30), goods_id INT, num INT, price DECIMAL(10,2),
  modle VARCHAR(50), unit VARCHAR(10), color VARCHAR(20), received CHAR(1));
-- audit: 0 waiting, 1 accepted, 2 refused
CREATE TABLE return_req(id INT AUTO_INCREMENT PRIMARY KEY, code VARCHAR(30), uid VARCHAR(20), order_money DECIMAL(10,2),
  back_money DECIMAL(10,2), customer_name VARCHAR(50), phone VARCHAR(30), apply_time TIMESTAMP, audit CHAR(1));
CREATE TABLE return_line(id INT AUTO_INCREMENT PRIMARY KEY, return_id INT, goods_id INT, num INT, price DECIMAL(10,2));
CREATE TABLE feedback(id INT AUTO_INCREMENT PRIMARY KEY, uid VARCHAR(20), title VARCHAR(100), content VARCHAR(1000), time TIMESTAMP);
CREATE TABLE notice(id INT AUTO_INCREMENT PRIMARY KEY, title VARCHAR(100), content VARCHAR(2000), time TIMESTAMP, showType VARCHAR(5));
CREATE TABLE comment(id INT AUTO_INCREMENT PRIMARY KEY, goods_id INT, uid VARCHAR(20), content VARCHAR(500), time TIMESTAMP,
  answer VARCHAR(500));

INSERT INTO users VALUES
 ('1001','test','123456','2','华东','江南便利超市','张三','13800000001','店长','zhangsan@mail.example','10001','zs_wx',
  '中国工商银行','6222000000000001','零售','华东','江苏省南京市中山路1号','shop@mail.example','025-80000001','025-80000002',
  '李四','采购经理','13900000002','20002'),
 ('1002','demo','654321','2','华南','南方百货','王五','13800000003','老板','wangwu@mail.example','10003','ww_wx',
  '中国建设银行','6227000000000003','批发','华南','广东省广州市天河路8号','nanfang@mail.example','020-80000003','020-80000004',
  '赵六','店员','13900000004','20004');

INSERT INTO categories VALUES (1,'饮料','0'),(2,'零食','0'),(11,'碳酸饮料','1'),(12,'果汁','1'),(21,'饼干','2'),(22,'糖果','2');

INSERT INTO goods VALUES
 (1,'可口可乐','6901001',11,'瓶',3.00,2.50,200,120,1,1,'/images/g1.png','经典口味','可口可乐','500ml','红','1','400-800-0001'),
 (2,'雪碧','6901002',11,'瓶',3.00,NULL,150,80,1,1,'/images/g2.png','柠檬味','雪碧','500ml','绿','1','400-800-0001'),
 (3,'橙汁','6901003',12,'盒',5.50,NULL,100,60,2,2,'/images/g3.png','鲜榨口味','果园','1L','橙','1','400-800-0001'),
 (4,'苹果汁','6901004',12,'盒',5.00,4.50,80,40,1,1,'/images/g4.png','浓缩还原','果园','1L','黄','1','400-800-0001'),
 (5,'苏打饼干','6902001',21,'包',6.80,NULL,90,55,1,1,'/images/g1.png','咸味','嘉友','400g','白','1','400-800-0001'),
 (6,'夹心饼干','6902002',21,'包',8.50,NULL,70,35,1,1,'/images/g2.png','巧克力夹心','奥利','300g','黑','1','400-800-0001'),
 (7,'水果糖','6902003',22,'袋',12.00,10.00,60,25,1,5,'/images/g3.png','混合水果味','大白','500g','彩','1','400-800-0001'),
 (8,'奶糖','6902004',22,'袋',15.00,NULL,50,20,1,1,'/images/g4.png','原味','大白','500g','白','1','400-800-0001'),
 (9,'芬达','6901005',11,'瓶',3.00,NULL,120,15,1,1,'/images/g1.png','橙味','芬达','500ml','橙','1','400-800-0001'),
 (10,'葡萄汁','6901006',12,'盒',6.00,NULL,40,10,1,1,'/images/g2.png','葡萄味','果园','1L','紫','1','400-800-0001'),
 (11,'薄荷糖','6902005',22,'盒',9.00,NULL,30,8,1,1,'/images/g3.png','清凉','绿箭','50g','绿','1','400-800-0001'),
 (12,'威化饼干','6902006',21,'包',7.00,NULL,20,5,1,1,'/images/g4.png','草莓味','嘉友','200g','粉','0','400-800-0001');

INSERT INTO goods_model(goods_id,modle,modle_price,promotion_price) VALUES
 (1,'500ml',3.00,2.50),(1,'1.25L',6.00,5.00),(3,'1L',5.50,NULL),(3,'250ml',2.00,NULL),(7,'500g',12.00,10.00);
INSERT INTO goods_unit(goods_id,unit) VALUES (1,'瓶'),(1,'箱'),(3,'盒'),(3,'箱'),(7,'袋');
INSERT INTO goods_photo(goods_id,path) VALUES (1,'/images/g1.png'),(1,'/images/g2.png'),(1,'/images/g3.png'),(3,'/images/g3.png');
INSERT INTO promotion(goods_id,B2Btype,B2BIsPromotionAct,B2BCondition,B2BDiscontPrecent,B2BLimitNum,B2BMeetNum,B2BMeetMoney,
  B2BCash,B2BPresentedNum,B2BBeginDate,B2BEndDate) VALUES
 (1,'单品打折','1','','8','100','','','','','2026-01-01','2027-12-31'),
 (4,'单品满数量优惠','1','','','','10','50','5','','2026-01-01','2027-12-31'),
 (7,'单品满数量赠送','1','','','','10','','','1','2026-01-01','2027-12-31');
INSERT INTO gift(goods_id,gift_id,num) VALUES (7,8,1);
INSERT INTO home_photo(path) VALUES ('/images/g1.png'),('/images/g2.png'),('/images/g3.png');

INSERT INTO cart(uid,goods_id,num,modle,unit,color,price) VALUES
 ('1001',2,2,'500ml','瓶','',3.00),('1001',5,1,'400g','包','',6.80),('1002',3,4,'1L','盒','',5.50);

INSERT INTO orders VALUES
 ('SO20260001','1001',20.00,'1','1',DATEADD('DAY',-3,CURRENT_TIMESTAMP),'张三','13800000001','江苏省南京市中山路1号'),
 ('SO20260002','1001',27.00,'2','0',CURRENT_TIMESTAMP,'张三','13800000001','江苏省南京市中山路1号'),
 ('SO20260003','1001',11.00,'2','1',DATEADD('DAY',-1,CURRENT_TIMESTAMP),'张三','13800000001','江苏省南京市中山路1号'),
 ('SO20260004','1001',34.00,'3','0',CURRENT_TIMESTAMP,'张三','13800000001','江苏省南京市中山路1号'),
 ('SO20260005','1001',15.00,'4','0',DATEADD('DAY',-2,CURRENT_TIMESTAMP),'张三','13800000001','江苏省南京市中山路1号'),
 ('SO20260006','1002',24.00,'2','0',CURRENT_TIMESTAMP,'王五','13800000003','广东省广州市天河路8号');
INSERT INTO order_line(order_code,goods_id,num,price,modle,unit,color,received) VALUES
 ('SO20260001',1,4,2.50,'500ml','瓶','','1'),('SO20260001',3,2,5.00,'1L','盒','','1'),
 ('SO20260002',5,2,6.80,'400g','包','','0'),('SO20260002',6,1,8.50,'300g','包','','0'),('SO20260002',1,2,2.45,'500ml','瓶','','0'),
 ('SO20260003',3,2,5.50,'1L','盒','','0'),
 ('SO20260004',7,2,10.00,'500g','袋','',  '0'),('SO20260004',8,1,14.00,'500g','袋','','0'),
 ('SO20260005',2,5,3.00,'500ml','瓶','','0'),
 ('SO20260006',4,4,4.50,'1L','盒','','0'),('SO20260006',1,2,3.00,'500ml','瓶','','0');

INSERT INTO return_req(code,uid,order_money,back_money,customer_name,phone,apply_time,audit) VALUES
 ('SO20260001','1001',20.00,5.00,'张三','13800000001',DATEADD('DAY',-1,CURRENT_TIMESTAMP),'0');
INSERT INTO return_line(return_id,goods_id,num,price) VALUES (1,1,2,2.50);

INSERT INTO feedback(uid,title,content,time) VALUES ('1001','配送建议','希望周末也能送货',DATEADD('DAY',-5,CURRENT_TIMESTAMP));

INSERT INTO notice(title,content,time,showType) VALUES
 ('春节配送安排','春节期间配送时间调整为上午九点至下午五点。',DATEADD('DAY',-10,CURRENT_TIMESTAMP),'2'),
 ('新品上架','果园系列果汁新品已上架，欢迎订购。',DATEADD('DAY',-8,CURRENT_TIMESTAMP),'2'),
 ('促销活动','可口可乐单品八折，活动至年底。',DATEADD('DAY',-6,CURRENT_TIMESTAMP),'2'),
 ('系统维护','本周六凌晨系统维护两小时。',DATEADD('DAY',-3,CURRENT_TIMESTAMP),'2'),
 ('满赠活动','水果糖满十袋送奶糖一袋。',DATEADD('DAY',-1,CURRENT_TIMESTAMP),'2');

INSERT INTO comment(goods_id,uid,content,time,answer) VALUES
 (1,'1001','口感很好，送货及时',DATEADD('DAY',-2,CURRENT_TIMESTAMP),'感谢您的支持'),
 (1,'1002','价格实惠',DATEADD('DAY',-1,CURRENT_TIMESTAMP),''),
 (1,'1001','包装完好',CURRENT_TIMESTAMP,''),
 (3,'1001','味道不错',DATEADD('DAY',-4,CURRENT_TIMESTAMP),'欢迎再次购买'),
 (3,'1002','有点甜',DATEADD('DAY',-2,CURRENT_TIMESTAMP),'');

-- == customer goods: rows and tables that area adds ==
-- (end of customer goods)

-- == customer orders: rows and tables that area adds ==
-- (end of customer orders)

-- == customer mine: rows and tables that area adds ==
INSERT INTO notice(title,content,time,showType) VALUES
 ('门店盘点','本月底门店盘点，暂停收货一天。',DATEADD('DAY',-2,CURRENT_TIMESTAMP),'1');
INSERT INTO feedback(uid,title,content,time) VALUES ('1002','发票问题','希望提供电子发票',DATEADD('DAY',-4,CURRENT_TIMESTAMP));
-- (end of customer mine)

-- == shop orders: rows and tables that area adds ==
-- (end of shop orders)

-- == shop reports: rows and tables that area adds ==
-- (end of shop reports)
